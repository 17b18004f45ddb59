package app.auth

import com.google.android.gms.tasks.OnSuccessListener

/**
 * Passes every success result, null included, straight to callback, whatever mode is.
 */
class CallbackSuccessListener(private val callback: (Any?) -> Unit, private val mode: Int) :
    OnSuccessListener<Any?> {
    override fun onSuccess(
        result: Any?
    ) {
        when (mode) {
            else -> {
                callback(result)
            }
        }
    }
}
