/*
 * Reports whether the URL read from R.string.checking answers HTTP 200; any exception, including
 * an unreachable host, yields false.
 */
package app.billing2

import com.pririlia.millo.R
import com.pririlia.millo.home.Hom
import java.net.HttpURLConnection
import java.net.URL

class ConnectivityChecker(private val home: Hom) {

    suspend fun check(): Boolean =
        try {
            val url = URL(home.getString(R.string.checking))
            val conn = url.openConnection() as HttpURLConnection
            // Only connecting is limited to 3000 ms; reading the response has no timeout set here.
            conn.connectTimeout = 3000
            conn.connect()
            (conn.responseCode == 200).also { conn.disconnect() }
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
}
