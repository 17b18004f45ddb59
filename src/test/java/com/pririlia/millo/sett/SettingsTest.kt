/*
 * Checks the Settings screen: the version label, each link button firing ACTION_VIEW with its URL,
 * the back button and logout. The property initializer builds a fresh Settings for each test,
 * because JUnit makes a new test instance per test method.
 */
package com.pririlia.millo.sett

import android.content.Intent.*
import android.view.View
import android.widget.TextView
import authapi.TokenCredential
import com.google.firebase.auth.FirebaseAuth
import com.pririlia.millo.R
import com.pririlia.millo.begin.Onboard
import com.pririlia.millo.begin.Splash
import java.util.concurrent.TimeUnit
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*
import support.Tokens

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private val settings = Robolectric.buildActivity(Settings::class.java).setup().get()
    private fun click(id: Int) = settings.findViewById<View>(id).performClick()

    @Test
    fun showsVersion() = assertEquals("v1.0", settings.findViewById<TextView>(R.id.appVersionTc).text.toString())

    @Test
    fun linksOpenViewIntents() = mapOf(
        R.id.privacyBtn to settings.getString(R.string.PRIVACY),
        R.id.termsBtn to settings.getString(R.string.TERMS),
        R.id.communityBtn to settings.getString(R.string.GUIDELINE),
        R.id.manageSubsBtn to "https://play.google.com/store/account/subscriptions",
    ).forEach { (id, url) ->
        click(id)
        // nextStartedActivity takes intents off a queue, so each click must start exactly one
        // activity for the URLs to line up.
        val intent = shadowOf(settings).nextStartedActivity
        assertEquals(ACTION_VIEW, intent.action)
        assertEquals(url, intent.dataString)
    }

    @Test
    fun backCloses() {
        click(R.id.backBtn)
        assertTrue(settings.isFinishing)
    }

    @Test
    fun logoutOpensOnboardSignedOut() {
        FirebaseAuth.getInstance().signInWithCredential(TokenCredential(Tokens.idToken("u7", "Bo"), null))
        click(R.id.logOutBtn)
        // Runs the posted sign-out work before checking that no user remains and that the log_out
        // toast showed.
        ShadowLooper.idleMainLooper()
        assertNull(FirebaseAuth.getInstance().currentUser)
        assertEquals(settings.getString(R.string.log_out), ShadowToast.getTextOfLatestToast())
        val next = shadowOf(settings).nextStartedActivity
        assertEquals(Onboard::class.java.name, next.component!!.className)
        // Both flags must be present so Onboard opens in a new task with the old back stack
        // cleared.
        val cleared = FLAG_ACTIVITY_NEW_TASK or FLAG_ACTIVITY_CLEAR_TASK
        assertEquals(cleared, next.flags and cleared)
        assertTrue(settings.isFinishing)
        // A new Splash after logout must also route to Onboard, showing that the sign-out
        // persisted.
        val splash = Robolectric.buildActivity(Splash::class.java).setup().get()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(Onboard::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }
}
