// Stand-in for the phone's Google account service behind Android's CredentialManager (a
// Robolectric shadow; under Robolectric the platform service never answers). It answers a Google
// ID request with a Google ID token credential for the device's Google account; the token
// carries that account and the request's audience and nonce as readable claims.
package shadows

import android.accounts.AccountManager
import android.content.Context
import android.credentials.ClearCredentialStateException
import android.credentials.ClearCredentialStateRequest
import android.credentials.Credential
import android.credentials.CredentialManager
import android.credentials.GetCredentialException
import android.credentials.GetCredentialRequest
import android.credentials.GetCredentialResponse
import android.os.Bundle
import android.os.CancellationSignal
import android.os.OutcomeReceiver
import android.util.Base64
import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import java.util.UUID
import java.util.concurrent.Executor
import org.json.JSONObject
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@Implements(value = CredentialManager::class, minSdk = 34)
class ShadowCredentialManager {

    @Implementation
    fun getCredential(
        context: Context,
        request: GetCredentialRequest,
        cancellationSignal: CancellationSignal?,
        executor: Executor,
        callback: OutcomeReceiver<GetCredentialResponse, GetCredentialException>,
    ) {
        // Takes the first Google account silently, with no account chooser or consent screen,
        // unlike the platform.
        val account = AccountManager.get(context).getAccountsByType("com.google").firstOrNull()
        val option = request.credentialOptions.firstOrNull { it.type == GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL }
        if (account == null || option == null) {
            executor.execute {
                callback.onError(GetCredentialException(GetCredentialException.TYPE_NO_CREDENTIAL,
                    "During begin sign in, failure response from one tap: 16: Cannot find a matching credential."))
            }
            return
        }
        val googleId = GetGoogleIdOption.createFrom(option.credentialRetrievalData)
        val name = account.name.substringBefore('@')
        // sub is a UUID made from the account name, not the account's Google id.
        val claims = JSONObject()
            .put("sub", UUID.nameUUIDFromBytes(account.name.toByteArray()).toString())
            .put("email", account.name)
            .put("name", name)
            .put("aud", googleId.serverClientId)
            .put("nonce", googleId.nonce ?: "")
        // Unsigned: alg is none and the signature part is empty, where Google's ID tokens are
        // signed with RS256.
        val token = listOf(JSONObject().put("alg", "none").toString(), claims.toString())
            .joinToString(".", postfix = ".") { Base64.encodeToString(it.toByteArray(), FLAGS) }
        val data = Bundle().apply {
            putString("$KEY.BUNDLE_KEY_ID", account.name)
            putString("$KEY.BUNDLE_KEY_ID_TOKEN", token)
            putString("$KEY.BUNDLE_KEY_DISPLAY_NAME", name)
        }
        val response = GetCredentialResponse(Credential(GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL, data))
        executor.execute { callback.onResult(response) }
    }

    @Implementation
    fun clearCredentialState(
        request: ClearCredentialStateRequest,
        cancellationSignal: CancellationSignal?,
        executor: Executor,
        callback: OutcomeReceiver<Void, ClearCredentialStateException>,
    ) {
        // Clears nothing; it only reports success.
        executor.execute { callback.onResult(null) }
    }

    private companion object {
        const val KEY = "com.google.android.libraries.identity.googleid"
        const val FLAGS = Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING
    }
}
