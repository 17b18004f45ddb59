/*
 * Receives the outcome of a Firebase sign-in task for the Onboard screen. On completion it closes
 * the loading dialog and passes either the current user or null to handleSignIn. On failure it
 * closes the dialog and shows a short network-error toast. The mode value is stored, but each when
 * has only an else branch, so it changes nothing.
 */
package app.auth

import android.widget.Toast
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthResult
import com.pririlia.millo.R
import com.pririlia.millo.begin.Onboard

class AuthResultListener(private val activity: Onboard, private val mode: Int) :
    OnCompleteListener<AuthResult>,
    OnFailureListener {
    override fun onComplete(
        task: Task<AuthResult>
    ) {
        when (mode) {
            else -> {
                if (task.isSuccessful) {
                    val user = activity.auth.currentUser
                    activity.loadingg.dismiss()
                    activity.handleSignIn(user)
                } else {
                    activity.loadingg.dismiss()
                    activity.handleSignIn(null)
                }
            }
        }
    }
    override fun onFailure(
        exception: Exception
    ) {
        when (mode) {
            else -> {
                activity.loadingg.dismiss()
                Toast.makeText(activity, activity.getString(R.string.error_internet), Toast.LENGTH_SHORT).show()
            }
        }
    }
}
