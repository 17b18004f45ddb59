/*
 * Covers Hom's start-up and buttons. The tests check the profile header, the one-time guidelines
 * dialog followed by the camera and microphone request, a banner load on each start, and syncing
 * of the user document and the config/call settings. They also check what Start and Settings open.
 * support.Home and support.Network fix sign-in and connectivity before Home.start, and end()
 * writes call back into the config document after every test.
 */
package com.pririlia.millo.home

import android.Manifest.permission.*
import android.graphics.Bitmap.*
import android.view.View
import android.widget.*
import androidx.core.view.isVisible
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.pririlia.millo.R
import com.pririlia.millo.begin.Onboard
import com.pririlia.millo.sett.Settings
import com.pririlia.millo.si.Interact
import java.io.File
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*
import support.*
import support.Home.toast
import support.Home.until
import tasks.ActivityFailureListener

@RunWith(RobolectricTestRunner::class)
class HomTest {
    /**
     * The settings document Hom loads; tests overwrite or delete it.
     */
    private val config = FirebaseFirestore.getInstance().collection("config").document("call")
    /**
     * Start condition for an offline launch: wait for the pctti toast instead of loaded settings.
     */
    private val pctti = { h: Hom -> toast() == h.getString(R.string.pctti) }

    private val call = mapOf("ido" to 1234567890L, "sign" to "placeholder-app-sign")

    private fun restore() = config.set(call)

    @After
    fun end() {
        restore()
        Home.leave()
    }

    private fun opened(h: Hom) = shadowOf(h).nextStartedActivity.component!!.className

    private fun click(h: Hom, id: Int) = h.findViewById<View>(id).performClick()

    @Test
    fun profileShowsNameAndPhoto() {
        val png = File.createTempFile("photo", ".png")
        // Writes a real 8 by 8 PNG so the token's photo URI points at something decodable; the
        // test then waits until the image view gets a drawable.
        png.outputStream().use { createBitmap(8, 8, Config.ARGB_8888).compress(CompressFormat.PNG, 100, it) }
        Home.user("h1", photo = "${png.toURI()}")
        val hom = Home.start()
        assertEquals("Ana", hom.findViewById<TextView>(R.id.userName).text)
        until { hom.findViewById<ImageView>(R.id.userImage).drawable != null }
    }

    @Test
    fun guidelinesOnceThenPermissions() {
        Home.user("h1")
        // True only when the last permission request used code 101 and asked for camera then
        // microphone.
        val asked = { h: Hom -> shadowOf(h).lastRequestedPermission?.run { requestCode == 101 && requestedPermissions.toList() == listOf(CAMERA, RECORD_AUDIO) } == true }
        val first = Home.start()
        val dialog = ShadowDialog.getLatestDialog()
        assertFalse(shadowOf(dialog).isCancelable)
        dialog.findViewById<View>(R.id.acceptGuideBtn).performClick()
        assertTrue(first.prefs.getBoolean("guidelinesShown", false) && !dialog.isShowing && asked(first))
        // Later starts show no dialog (only one is ever shown) but keep asking while either
        // permission is missing. Once both are granted, no request is made.
        assertTrue(asked(Home.start()))
        val app = shadowOf(first.application)
        app.grantPermissions(CAMERA)
        assertTrue(asked(Home.start()))
        app.grantPermissions(RECORD_AUDIO)
        assertNull(shadowOf(Home.start()).lastRequestedPermission)
        assertEquals(1, ShadowDialog.getShownDialogs().size)
    }

    @Test
    fun everyStartLoadsBanner() {
        Home.user("h1")
        val hom = Robolectric.buildActivity(Hom::class.java).setup()
        until { hom.get().pendingText.isNotEmpty() }
        val ad = hom.get().mAdView
        val first = ad.request
        assertNotNull(first)
        // Stopping and restarting the same activity must replace the banner's request object, so a
        // load is expected on every start.
        hom.stop().start()
        assertNotSame(first, ad.request)
    }

    @Test
    fun syncStoresAdsFlagAndLoadsSettings() {
        // Stored ads false must come back as true after the sync, with the banner and no-ads
        // button showing.
        Home.user("h1", ads = false)
        val hom = Home.start()
        assertTrue(Home.ads("h1")!! && hom.mAdView.isVisible && hom.noAdBtn.isVisible)
        // ido becomes timestamp and sign becomes pendingText.
        assertEquals(call.values.toList(), listOf(hom.timestamp, hom.pendingText))
    }

    @Test
    fun syncOfflineNoUserReported() {
        Home.user("h1")
        Network.online(false)
        Home.start(pctti)
        Network.online(true)
        FirebaseAuth.getInstance().signOut()
        // Signed out, Hom finishes and opens Onboard.
        assertEquals(Onboard::class.java.name, opened(Home.start { it.isFinishing }))
        Home.user("h1", status = true)
        // status true makes Hom show a dialog with the aib_hom head and aib_desc reason. Its OK
        // button closes both the dialog and the activity.
        val hom = Home.start { ShadowDialog.getLatestDialog().findViewById<View>(R.id.itOkBtn) != null }
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(hom.getString(R.string.aib_hom), dialog.findViewById<TextView>(R.id.itHeadTxt).text)
        assertEquals(hom.getString(R.string.aib_desc), dialog.findViewById<TextView>(R.id.itReasonTxt).text)
        dialog.findViewById<View>(R.id.itOkBtn).performClick()
        assertTrue(hom.isFinishing && !dialog.isShowing)
    }

    @Test
    fun loadSettingsReadsAnyNumberElseToast() {
        Home.user("h1")
        val hom = Home.start()
        val failed = { change: () -> Unit ->
            ShadowToast.reset()
            change()
            hom.loadSettings()
            until { toast() == hom.getString(R.string.c_i) }
        }
        // A double 5.0 is read into timestamp as 5. A document holding only ido, or no document,
        // must give the c_i toast and keep the earlier value.
        config.set(mapOf("ido" to 5.0, "sign" to "s2"))
        hom.loadSettings()
        until { hom.pendingText == "s2" }
        failed { config.set(mapOf("ido" to 7)) }
        failed { config.delete() }
        assertEquals(5L, hom.timestamp)
        ShadowToast.reset()
        // The failure listener shows c_i for a plain Exception without any reload.
        ActivityFailureListener(hom, 17).onFailure(Exception())
        assertEquals(hom.getString(R.string.c_i), toast())
    }

    @Test
    fun startOpensInteract() {
        Home.user("h1")
        val hom = Home.start()
        click(hom, R.id.startHome)
        val i = shadowOf(hom).nextStartedActivity
        assertEquals(Interact::class.java.name, i.component!!.className)
        // Interact must receive the two settings, the user id, the token's name and dkad false for
        // this user.
        assertEquals(call.values + listOf("h1", "Ana", false),
            listOf("appid", "appsign", "userid", "username", "dkad").map { i.extras!!.get(it) })
    }

    @Test
    fun startWithoutSettingsOrConnection() {
        Home.user("h1", ads = false)
        config.delete()
        val hom = Home.start { toast() == it.getString(R.string.c_i) }
        restore()
        // Start after a failed load shows start_again and triggers a new load, which then finds
        // the restored document.
        click(hom, R.id.startHome)
        assertEquals(hom.getString(R.string.start_again), toast())
        until { hom.pendingText.isNotEmpty() }
        Home.user("h1", ads = false)
        Network.online(false)
        val off = Home.start(pctti)
        click(off, R.id.startHome)
        until { ShadowToast.shownToastCount() == 4 }
        Network.online(true)
        click(off, R.id.startHome)
        until { off.pendingText.isNotEmpty() }
        // Back online, Start loads the settings and the ads flag is written as true again.
        assertTrue(Home.ads("h1")!!)
        Network.online(false)
        FirebaseAuth.getInstance().signOut()
        ShadowToast.reset()
        val none = Home.start(pctti)
        Network.online(true)
        click(none, R.id.startHome)
        // Start while signed out, once online, must end Hom and open Onboard.
        until { none.isFinishing }
        assertEquals(Onboard::class.java.name, opened(none))
    }

    @Test
    fun settingsButtonOpensSettings() {
        Home.user("h1")
        val hom = Home.start()
        click(hom, R.id.settingsBtn)
        assertEquals(Settings::class.java.name, opened(hom))
    }
}
