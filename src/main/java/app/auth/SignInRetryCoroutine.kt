/*
 * Makes a second credential request for signInCoroutine and signs in with the returned ID token.
 * On failure it closes the loading dialog, logs, and maps the error message to a toast or the
 * confirm dialog. It has no branch that starts another attempt, so a failure here ends the sign-in
 * flow.
 */
package app.auth

import android.util.Log
import android.widget.Toast
import androidx.credentials.CredentialManager
import androidx.credentials.GetCredentialRequest
import androidx.credentials.exceptions.GetCredentialException
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.google.android.libraries.identity.googleid.GoogleIdTokenParsingException
import com.pririlia.millo.R
import com.pririlia.millo.begin.Onboard

internal suspend fun signInRetryCoroutine(
    repository: CredentialManager,
    activity: Onboard,
    request: GetCredentialRequest
) {
    try {
        val response = repository.getCredential(activity, request)
        val credential = GoogleIdTokenCredential.createFrom(response.credential.data)
        Onboard.signInWithToken(activity, credential.idToken)
    } catch (e: GetCredentialException) {
        activity.loadingg.dismiss()
        Log.e(activity.tag, activity.getString(R.string.oee1))
        // Messages are checked in the same order as in signInCoroutine; a message matching none of
        // the three, or a null message, only logs.
        when {
            e.message?.contains(activity.getString(R.string.oee7)) == true -> {
                Toast.makeText(activity, activity.getString(R.string.oee2), Toast.LENGTH_SHORT).show()
            }
            e.message?.contains(activity.getString(R.string.oee6)) == true -> {
                Toast.makeText(
                    activity,
                    activity.getString(R.string.oee3),
                    Toast.LENGTH_SHORT
                ).show()
            }
            e.message?.contains(activity.getString(R.string.oee8)) == true -> {
                Onboard.showConfirmDialog(activity)
            }
        }
    } catch (e: GoogleIdTokenParsingException) {
        activity.loadingg.dismiss()
        Log.e(activity.tag, activity.getString(R.string.oee5))
    }
}
