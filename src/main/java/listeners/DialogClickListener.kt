/*
 * A click listener that dismisses its dialog whatever the kind or the clicked view.
 */
package listeners

import android.app.Dialog
import android.view.View

/**
 * Closes the dialog it is given.
 */
class DialogClickListener(private val dialog: Dialog, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
