/*
 * Drives the Onboard sign-in screen under Robolectric. It covers the offline toast, the sign
 * button through the age check to a signed-in user, and sign-in for a new user versus one whose
 * document already exists. Every path that succeeds must open Hom and finish Onboard.
 */
package com.pririlia.millo.begin

import android.accounts.Account
import android.accounts.AccountManager
import android.net.Uri
import android.os.Build
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import app.dialog.AgeCheckDialog
import authapi.TokenCredential
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.pririlia.millo.R
import com.pririlia.millo.home.Hom
import com.revenuecat.purchases.Purchases
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import support.Network
import support.Tokens

@RunWith(RobolectricTestRunner::class)
class OnboardTest {
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private fun onboard() = Robolectric.buildActivity(Onboard::class.java).setup().get()
    private fun opensHom(onboard: Onboard) {
        idle()
        // Robolectric records the started intent instead of launching it, so the next screen's
        // class name is read from that intent.
        assertEquals(Hom::class.java.name, shadowOf(onboard).nextStartedActivity.component!!.className)
        assertTrue(onboard.isFinishing)
    }

    @Test
    fun connectivityToastOnlyWhenOffline() {
        Network.online(true)
        onboard()
        // Sleeping between idles gives the check time to post its result: 20 rounds of 50 ms is
        // about one second, and no toast may appear in that time.
        repeat(20) { Thread.sleep(50); idle() }
        assertEquals(0, ShadowToast.shownToastCount())
        Network.online(false)
        val onboard = onboard()
        // Polls until the first toast appears, or for at most 100 rounds of 50 ms, about five
        // seconds.
        repeat(100) { if (ShadowToast.shownToastCount() == 0) { Thread.sleep(50); idle() } }
        assertEquals(onboard.getString(R.string.error_internet), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun signButtonAgeCheckThenGoogleSignIn() {
        Network.online(true)
        FirebaseAuth.getInstance().signOut()
        val onboard = onboard()
        // A device account for the sign-in to pick up.
        shadowOf(AccountManager.get(onboard)).addAccount(Account("ana@example.com", "com.google"))
        onboard.findViewById<View>(R.id.signOnboard).performClick()
        val age = ShadowDialog.getLatestDialog() as AgeCheckDialog
        val box = age.findViewById<CheckBox>(R.id.ageCheckBox)
        // Pressing continue with the box unchecked sets the age_check error on the box and keeps
        // the dialog open.
        age.findViewById<View>(R.id.ageContinueBtn).performClick()
        assertEquals(onboard.getString(R.string.age_check), box.error)
        assertTrue(age.isShowing)
        box.isChecked = true
        // With the box checked, continue closes the age check and shows the loading dialog.
        age.findViewById<View>(R.id.ageContinueBtn).performClick()
        assertFalse(age.isShowing)
        assertTrue(onboard.loadingg.isShowing)
        idle()
        // The signed-in user carries the email of the device account added above.
        assertEquals("ana@example.com", (FirebaseAuth.getInstance().currentUser as authdata.AuthUserImpl).info.email)
        opensHom(onboard)
    }

    @Test
    fun newUserGetsDocumentExistingUserLogsIntoBilling() {
        val doc = FirebaseFirestore.getInstance().collection("users").document("u4")
        // Deleting the document first makes the first sign-in treat u4 as a new user.
        doc.delete()
        val auth = FirebaseAuth.getInstance()
        auth.signInWithCredential(TokenCredential(Tokens.idToken("u4", "Bo", "http://p/b.png"), null))
        val first = onboard()
        // handleSignIn is called directly with the signed-in user, without going through the
        // buttons.
        first.handleSignIn(auth.currentUser)
        opensHom(first)
        // The device fields come from Build and the profile fields from the signed-in user; status
        // false and ads true are the starting values that a new document gets.
        val expected = mapOf("brand" to Build.MANUFACTURER, "model" to Build.MODEL, "os" to Build.VERSION.SDK_INT,
            "name" to "Bo", "photo" to Uri.parse("http://p/b.png"), "uid" to "u4", "email" to "u4@example.com",
            "status" to false, "ads" to true)
        val saved = doc.get().result
        expected.forEach { (field, value) -> assertEquals(field, value, saved.get(field, Any::class.java)) }
        // The new user is not logged into Purchases under its uid; the second sign-in, with the
        // document now present, is.
        assertNotEquals("u4", Purchases.sharedInstance.appUserID)
        val second = onboard()
        second.handleSignIn(auth.currentUser)
        opensHom(second)
        assertEquals("u4", Purchases.sharedInstance.appUserID)
    }
}
