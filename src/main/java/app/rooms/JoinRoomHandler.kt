/*
 * A callback that ignores its result argument and logs Interact into the room named by the roomId
 * it was built with.
 */
package app.rooms

import com.pririlia.millo.si.Interact

/**
 * Once the room document is joined, logs into the call room of the same id.
 */
class JoinRoomHandler(private val kind: Int, private val interact: Interact, private val roomId: String) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        Interact.loginZegoRoom(interact, roomId)
    }
}
