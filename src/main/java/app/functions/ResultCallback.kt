package app.functions

import kotlin.jvm.internal.Lambda

// Releases the lock for the request's owner; any kind other than 0 stores the owner first.
class ResultCallback(
    val target: Lock,
    val state: LockRequest,
    val kind: Int,
) : Lambda<Any?>(1), (Any?) -> Any? {
    /**
     * The argument must be a Throwable or null, or the cast throws ClassCastException.
     */
    override fun invoke(error: Any?): Any? {
        val err = error as Throwable?
        when (kind) {
            0 -> {
                target.release(state.owner)
                return Unit
            }
            else -> {
                // For kinds other than 0, the owner is stored before release, never after.
                Lock.ownerField.set(target, state.owner)
                target.release(state.owner)
                return Unit
            }
        }
    }
}
