/*
 * Turns a connectivity check result into feedback on the Onboard screen, taking the toast text
 * from that screen's resources.
 */
package app.auth

import android.widget.Toast
import com.pririlia.millo.R
import com.pririlia.millo.begin.Onboard

/**
 * Offline shows the internet error toast; online nothing happens.
 */
internal fun connectionResultCoroutine(isOnline: Boolean, activity: Onboard) {
    if (!isOnline) {
        Toast.makeText(activity, activity.getString(R.string.error_internet), Toast.LENGTH_SHORT).show()
    }
}
