/*
 * Lets several write sites share one failure listener class; each passes its own kind, so the
 * error log tells them apart.
 */
package app.interact

import android.util.Log
import com.google.android.gms.tasks.OnFailureListener

/**
 * Logs a failed room write with the number of the place that made it.
 */
class FailureLogger(private val kind: Int) : OnFailureListener {
    override fun onFailure(exception: Exception) {
        Log.e("Interact", "room write $kind failed", exception)
    }
}
