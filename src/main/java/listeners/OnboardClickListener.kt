/*
 * Routes clicks on the sign-in screen by kind; only kind 4 does anything, and it shows a new
 * AgeCheckDialog on each click.
 */
package listeners

import android.view.View
import app.dialog.AgeCheckDialog
import com.pririlia.millo.begin.Onboard

/**
 * Click listener of the sign-in screen; kind 4 opens the age check.
 */
class OnboardClickListener(private val onboard: Onboard, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            4 -> AgeCheckDialog(onboard).show()
        }
    }
}
