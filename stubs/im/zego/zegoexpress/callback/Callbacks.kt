// Stand-in for the Zego Express SDK's callback types.
package im.zego.zegoexpress.callback

import im.zego.zegoexpress.constants.ZegoPlayerState
import im.zego.zegoexpress.constants.ZegoPublisherState
import im.zego.zegoexpress.constants.ZegoRoomStateChangedReason
import im.zego.zegoexpress.constants.ZegoUpdateType
import im.zego.zegoexpress.entity.ZegoStream
import im.zego.zegoexpress.entity.ZegoUser
import org.json.JSONObject
import java.util.ArrayList

/**
 * The real handler has many more hooks; only these five can be overridden here.
 */
abstract class IZegoEventHandler {
    open fun onPlayerStateUpdate(streamID: String, state: ZegoPlayerState, errorCode: Int, extendedData: JSONObject) {}

    open fun onPublisherStateUpdate(streamID: String, state: ZegoPublisherState, errorCode: Int, extendedData: JSONObject) {}

    open fun onRoomStateChanged(roomID: String, reason: ZegoRoomStateChangedReason, errorCode: Int, extendedData: JSONObject) {}

    open fun onRoomStreamUpdate(roomID: String, updateType: ZegoUpdateType, streamList: ArrayList<ZegoStream>, extendedData: JSONObject) {}

    open fun onRoomUserUpdate(roomID: String, updateType: ZegoUpdateType, userList: ArrayList<ZegoUser>) {}
}

fun interface IZegoRoomLoginCallback {
    fun onRoomLoginResult(errorCode: Int, extendedData: JSONObject?)
}

fun interface IZegoDestroyCompletionCallback {
    fun onDestroyCompletion()
}
