/*
 * Four callbacks that ignore their argument and each write one fixed debug line under the Interact
 * tag, one for each way of leaving a room.
 */
package app.interact

import android.util.Log

/**
 * Log the outcome of leaving a room.
 */
object ReportCallbacks {
    private const val TAG = "Interact"
    val creatorCleared: (Any?) -> Unit = { Log.d(TAG, "creator slot cleared") }
    val creatorRoomDeleted: (Any?) -> Unit = { Log.d(TAG, "room deleted by its creator") }
    val joinerCleared: (Any?) -> Unit = { Log.d(TAG, "joiner slot cleared") }
    val joinerRoomDeleted: (Any?) -> Unit = { Log.d(TAG, "room deleted by its joiner") }
}
