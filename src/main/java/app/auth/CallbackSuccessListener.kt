/*
 * Adapts a plain Kotlin function to a Play services OnSuccessListener, handing each success result
 * to it; mode is ignored.
 */
package app.auth

import com.google.android.gms.tasks.OnSuccessListener

class CallbackSuccessListener<T>(private val callback: (T) -> Any?, private val mode: Int) :
    OnSuccessListener<T> {
    override fun onSuccess(
        result: T
    ) {
        when (mode) {
            else -> {
                callback(result)
            }
        }
    }
}
