/*
 * Runs the connectivity probe on the IO dispatcher, then hands its boolean to
 * connectionResultCoroutine on the main thread, keeping network work off the UI thread.
 */
package app.auth

import com.pririlia.millo.begin.Onboard
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun onboardCheckCoroutine(activity: Onboard) {
    val isOnline = withContext(Dispatchers.IO) {
        connectionCheckCoroutine(activity)
    }
    withContext(Dispatchers.Main) {
        connectionResultCoroutine(isOnline, activity)
    }
}
