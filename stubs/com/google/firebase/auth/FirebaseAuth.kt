// Stand-in for Firebase Auth: signs in with a Google ID token by reading the user from the
// token's claims (sub, name, email, picture); a token it can't read fails the task.
package com.google.firebase.auth

import android.util.Base64
import authapi.AuthUser
import authapi.TokenCredential
import authdata.AuthUserImpl
import authdata.AuthUserInfo
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import org.json.JSONObject

class AuthResult(val user: AuthUser)

class FirebaseAuth private constructor() {

    @Volatile
    var currentUser: AuthUser? = null
        private set

    fun signInWithCredential(credential: TokenCredential): Task<AuthResult> {
        val user = try {
            // Reads the claims without checking the token's signature or audience, unlike
            // Firebase, which verifies the credential on its server.
            val payload = credential.idToken.split(".")[1]
            val claims = JSONObject(String(Base64.decode(payload, Base64.URL_SAFE or Base64.NO_WRAP)))
            AuthUserImpl(
                AuthUserInfo(
                    claims.getString("sub"),
                    claims.optString("name").ifEmpty { null },
                    claims.optString("picture").ifEmpty { null },
                    claims.optString("email").ifEmpty { null },
                )
            )
        } catch (e: Exception) {
            return Tasks.forException(IllegalArgumentException("The supplied auth credential is malformed", e))
        }
        currentUser = user
        return Tasks.forResult(AuthResult(user))
    }

    fun signOut() {
        currentUser = null
    }

    companion object {
        private val instance = FirebaseAuth()

        @JvmStatic
        fun getInstance(): FirebaseAuth = instance
    }
}
