// Stand-in for Firebase Auth's user record: the profile read from the signed-in token.
package authdata

import android.net.Uri
import authapi.AuthUser

class AuthUserImpl(val info: AuthUserInfo) : AuthUser()

class AuthUserInfo(
    val uid: String,
    val displayName: String?,
    val photoUrlString: String?,
    val email: String?,
) {
    var photoUri: Uri? = null
}
