/*
 * Chooses the next screen from FirebaseAuth's current user at the moment run executes, not when
 * the runnable is built, then replaces Splash with that screen.
 */
package ui

import android.content.Intent
import com.google.firebase.auth.FirebaseAuth
import com.pririlia.millo.begin.Onboard
import com.pririlia.millo.begin.Splash
import com.pririlia.millo.home.Hom

/**
 * Splash's start task: a signed-in user goes to Hom, anyone else to Onboard, and Splash finishes.
 */
class DispatchRunnable(private val kind: Int, private val splash: Splash, private val auth: FirebaseAuth) : Runnable {
    override fun run() {
        val next = if (auth.currentUser != null) Hom::class.java else Onboard::class.java
        splash.startActivity(Intent(splash, next))
        // Finishing Splash takes it off the back stack, so pressing back on the next screen does
        // not return to it.
        splash.finish()
    }
}
