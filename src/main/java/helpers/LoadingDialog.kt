/*
 * A dialog whose whole content is a default, indeterminate ProgressBar; back presses and outside
 * taps cannot cancel it, so whoever shows it must also dismiss it.
 */
package helpers

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.ProgressBar

/**
 * A plain dialog with a progress view, shown while a sign-in or a room search runs.
 */
class LoadingDialog(context: Context) : Dialog(context) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ProgressBar(context))
        setCancelable(false)
    }
}
