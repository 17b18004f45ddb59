/*
 * One function object whose behaviour is chosen by kind. Kind 0 closes the Onboard loading dialog
 * and replaces the screen with Hom. Kind 1 renders one element of a collection's text form. Kind 3
 * maps a throwable through the target function. Any other kind releases a Semaphore.
 */
package app.auth

import android.content.Intent
import kotlinx.coroutines.sync.Semaphore
import com.pririlia.millo.begin.Onboard
import com.pririlia.millo.home.Hom

class CallbackFunction(private val target: Any?, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                target as Onboard
                target.loadingg.apply {
                    dismiss()
                }
                val intent = Intent(target, Hom::class.java)
                // finish() after startActivity removes Onboard, so Back does not return to it; run
                // yields Unit, which is what gets returned.
                intent.flags = intent.flags or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NO_ANIMATION
                return target.run {
                    startActivity(intent)
                    finish()
                }
            }
            1 -> {
                // The identity check prints "(this Collection)" instead of recursing when a
                // collection contains itself.
                return if (p1 === target) "(this Collection)" else p1.toString()
            }
            3 -> {
                p1 as Throwable
                target as (Throwable) -> Any?
                try {
                    val revert: Throwable = target.invoke(p1) as Throwable
                    // The mapped throwable is kept only if its message equals the original message
                    // or the original's toString text; any other result, or an exception thrown by
                    // the mapping, yields null.
                    if (p1.message == revert.message || revert.message == p1.toString()) {
                        return revert
                    } else {
                        return null
                    }
                } catch (any: Throwable) {
                    return null
                }
            }
            else -> {
                p1 as Throwable
                target as Semaphore
                target.release()
                return Unit
            }
        }

    }
}
