/*
 * Always starts Onboard and finishes Hom; the check that no user is signed in is left to the
 * caller.
 */
package app.billing2

import android.content.Intent
import com.pririlia.millo.begin.Onboard
import com.pririlia.millo.home.Hom

/**
 * With no signed-in user, Hom sends the user to sign in and finishes.
 */
fun isUserInit(home: Hom) {
    home.startActivity(Intent(home, Onboard::class.java))
    home.finish()
}
