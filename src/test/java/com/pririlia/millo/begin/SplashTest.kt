/*
 * Checks where Splash sends the user: Onboard when no Firebase user is signed in, Hom when one is.
 * Each check builds a fresh Splash and reads the activity it started. The test signs out at the
 * end so later tests begin signed out.
 */
package com.pririlia.millo.begin

import android.os.Looper
import authapi.TokenCredential
import com.google.firebase.auth.FirebaseAuth
import com.pririlia.millo.home.Hom
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import support.Tokens

@RunWith(RobolectricTestRunner::class)
class SplashTest {
    private fun nextAfterSplash(): String {
        val splash = Robolectric.buildActivity(Splash::class.java).setup().get()
        // Runs main-looper work due within one simulated second. By then this test expects Splash
        // to have finished and started its next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(splash.isFinishing)
        return shadowOf(splash).nextStartedActivity.component!!.className
    }

    @Test
    fun signedOutGoesToOnboardSignedInToHom() {
        FirebaseAuth.getInstance().signOut()
        assertEquals(Onboard::class.java.name, nextAfterSplash())
        FirebaseAuth.getInstance().signInWithCredential(TokenCredential(Tokens.idToken("u1", "Ana"), null))
        assertEquals(Hom::class.java.name, nextAfterSplash())
        FirebaseAuth.getInstance().signOut()
    }
}
