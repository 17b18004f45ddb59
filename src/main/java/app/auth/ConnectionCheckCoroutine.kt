/*
 * Blocking reachability probe: connects to the URL in R.string.checking with a 3-second connect
 * timeout and returns true only for status 200. Any exception gives false, so callers must run it
 * off the main thread.
 */
package app.auth

import com.pririlia.millo.R
import com.pririlia.millo.begin.Onboard
import java.net.HttpURLConnection
import java.net.URL

internal fun connectionCheckCoroutine(activity: Onboard): Boolean {
    return try {
        val connection = URL(activity.getString(R.string.checking)).openConnection() as HttpURLConnection
        connection.connectTimeout = 3000
        connection.connect()
        (connection.responseCode == 200).also { connection.disconnect() }
    } catch (e: Exception) {
        e.printStackTrace()
        false
    }
}
