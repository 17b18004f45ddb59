/*
 * Requests a Google ID token credential from the Credential Manager and passes the token to
 * Onboard.signInWithToken. On a GetCredentialException it closes the loading dialog, logs, and
 * matches the exception message against resource strings in order. Two matches show a toast, one
 * shows a confirm dialog, and one builds a fresh request with a new nonce and launches
 * signInRetryCoroutine in the activity's lifecycle scope. A token parsing failure only closes the
 * dialog and logs.
 */
package app.auth

import android.util.Log
import android.widget.Toast
import androidx.credentials.CredentialManager
import androidx.credentials.GetCredentialRequest
import androidx.credentials.exceptions.GetCredentialException
import androidx.lifecycle.lifecycleScope
import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.google.android.libraries.identity.googleid.GoogleIdTokenParsingException
import com.pririlia.millo.R
import com.pririlia.millo.begin.Onboard
import java.security.MessageDigest
import java.util.UUID
import kotlinx.coroutines.launch

internal suspend fun signInCoroutine(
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
        // Only the first matching branch runs; a null message or no match leaves just the log and
        // the closed dialog.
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
            e.message?.contains(activity.getString(R.string.oee4)) == true -> {
                // The dialog was dismissed above, so it is shown again for the retry.
                activity.loadingg.show()
                val credentialRepository = CredentialManager.create(activity)
                // Nonce: hex-encoded digest of a random UUID
                val rn = UUID.randomUUID().toString()
                val bytes = rn.toByteArray()
                val md = MessageDigest.getInstance(activity.getString(R.string.algo))
                val digest = md.digest(bytes)
                // Each digest byte becomes two lowercase hex digits, for example 10 gives "0a" and
                // -1 gives "ff", so the nonce is twice as long as the digest.
                val nonce = digest.fold(String()) { str, it ->
                    str + "%02x".format(it)
                }
                // Passing false to setFilterByAuthorizedAccounts lets the retry offer any Google
                // account on the device, not only ones already used with the app.
                val googleIdOption = GetGoogleIdOption.Builder()
                    .setFilterByAuthorizedAccounts(false)
                    .setServerClientId(activity.getString(R.string.id))
                    .setNonce(nonce)
                    .build()
                val request = GetCredentialRequest.Builder()
                    .addCredentialOption(googleIdOption)
                    .build()
                // Launched as a new coroutine so this function returns at once; the retry function
                // has no fallback branch, so retries cannot chain.
                activity.lifecycleScope.launch {
                    signInRetryCoroutine(credentialRepository, activity, request)
                }
            }
        }
    } catch (e: GoogleIdTokenParsingException) {
        activity.loadingg.dismiss()
        Log.e(activity.tag, activity.getString(R.string.oee5))
    }
}
