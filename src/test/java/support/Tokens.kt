/*
 * Builds an unsigned three-part token whose middle part is the claims (sub, name, an email made
 * from sub, an optional picture) in URL-safe base64 without padding. The last part is empty.
 */
package support

import android.util.Base64
import org.json.JSONObject

// A Google ID token with readable claims, as the device's account service gives one.
object Tokens {
    fun idToken(sub: String, name: String, picture: String? = null): String {
        val claims = JSONObject().put("sub", sub).put("name", name).put("email", "$sub@example.com")
        picture?.let { claims.put("picture", it) }
        val flags = Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING
        return "e30." + Base64.encodeToString(claims.toString().toByteArray(), flags) + "."
    }
}
