/*
 * user() signs in through Firebase Auth with a token from Tokens, logs the same id into Purchases
 * and writes the user document. start() builds Hom and polls until a condition holds, and leave()
 * undoes all three. uid is kept from user() to leave(), so tests call them in that order around
 * start().
 */
package support

import android.os.Looper
import authapi.TokenCredential
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.pririlia.millo.home.Hom
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.logInWith
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

// Hom as sign-in leaves it: a signed-in user, a user document, a store login.
object Home {
    val users get() = FirebaseFirestore.getInstance().collection("users")

    private var uid = ""

    fun user(uid: String, status: Boolean = false, ads: Boolean = true, photo: String? = null) {
        this.uid = uid
        // Each user() resets connectivity to online, so a test must go offline after calling it.
        Network.online(true)
        FirebaseAuth.getInstance().signInWithCredential(TokenCredential(Tokens.idToken(uid, "Ana", photo), null))
        Purchases.sharedInstance.logInWith(uid, {}, { _, _ -> })
        users.document(uid).set(mapOf("status" to status, "ads" to ads))
    }

    fun ads(uid: String) = users.document(uid).get().result.get("ads", Boolean::class.java)

    fun toast(): String? = ShadowToast.getTextOfLatestToast()

    fun until(done: () -> Boolean) {
        // Up to 200 checks 30 ms apart, with main-looper work between them: about six seconds
        // before the final assertion fails.
        repeat(200) { if (done()) return; Thread.sleep(30); shadowOf(Looper.getMainLooper()).idle() }
        assertTrue(done())
    }

    fun start(done: (Hom) -> Boolean = { it.pendingText.isNotEmpty() }): Hom =
        Robolectric.buildActivity(Hom::class.java).setup().get().also { until { done(it) } }

    fun leave() {
        users.document(uid).delete()
        FirebaseAuth.getInstance().signOut()
        Purchases.sharedInstance.logInWith("anonymous", {}, { _, _ -> })
    }
}
