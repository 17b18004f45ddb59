/*
 * Receives Zego Express engine events for an Interact screen and drives its remoteView from them.
 * When a stream is added to the room, the first stream in the list is played into remoteView with
 * aspect-fill scaling and the view is shown; any other update type stops that stream and hides the
 * view. Publisher state changes with a non-zero error code are logged under the interact string
 * tag, and the remaining overrides mostly pass events on to the base class.
 */
package app.interact

import android.util.Log
import android.view.View
import com.pririlia.millo.R
import com.pririlia.millo.si.Interact
import im.zego.zegoexpress.ZegoExpressEngine
import im.zego.zegoexpress.callback.IZegoEventHandler
import im.zego.zegoexpress.constants.ZegoPlayerState
import im.zego.zegoexpress.constants.ZegoPublisherState
import im.zego.zegoexpress.constants.ZegoRoomStateChangedReason
import im.zego.zegoexpress.constants.ZegoUpdateType
import im.zego.zegoexpress.constants.ZegoViewMode
import im.zego.zegoexpress.entity.ZegoCanvas
import im.zego.zegoexpress.entity.ZegoStream
import im.zego.zegoexpress.entity.ZegoUser
import org.json.JSONObject
import java.util.ArrayList

class RoomEventHandler(val interact: Interact) : IZegoEventHandler() {
    override fun onPlayerStateUpdate(
        streamID: String,
        state: ZegoPlayerState,
        errorCode: Int,
        extendedData: JSONObject,
    ) {
        super.onPlayerStateUpdate(streamID, state, errorCode, extendedData)
    }
    override fun onPublisherStateUpdate(
        streamID: String,
        state: ZegoPublisherState,
        errorCode: Int,
        extendedData: JSONObject,
    ) {
        super.onPublisherStateUpdate(streamID, state, errorCode, extendedData)
        // Zero means success, so only failures reach the log, and only the code is recorded.
        if (errorCode != 0) {
            Log.e(interact.getString(R.string.interact), "$errorCode")
        }
    }
    override fun onRoomStateChanged(
        roomID: String,
        reason: ZegoRoomStateChangedReason,
        errorCode: Int,
        jsonObject: JSONObject,
    ) {
        super.onRoomStateChanged(roomID, reason, errorCode, jsonObject)
    }
    override fun onRoomStreamUpdate(
        roomID: String,
        updateType: ZegoUpdateType,
        streamList: ArrayList<ZegoStream>,
        extendedData: JSONObject,
    ) {
        super.onRoomStreamUpdate(
            roomID, updateType, streamList,
            extendedData
        )
        // Only the first entry of streamList is read, so an update listing several streams plays
        // or stops just one of them.
        if (updateType == ZegoUpdateType.ADD) {
            interact.run {
                val streamID = streamList[0].streamID
                remoteView.visibility= View.VISIBLE
                // A new canvas is built on each ADD, binding the remote stream to remoteView;
                // ASPECT_FILL fills the view and may crop the picture.
                val playCanvas = ZegoCanvas(remoteView)
                playCanvas.viewMode = ZegoViewMode.ASPECT_FILL
                ZegoExpressEngine.getEngine().startPlayingStream(streamID, playCanvas)
            }
        } else {
            interact.run {
                val streamID = streamList[0].streamID
                // Playback is stopped before the view is hidden, so the stream leaving the room is
                // no longer rendered.
                ZegoExpressEngine.getEngine().stopPlayingStream(streamID)
                remoteView.visibility = View.GONE
            }
        }
    }
    override fun onRoomUserUpdate(roomID: String, updateType: ZegoUpdateType, userList: ArrayList<ZegoUser>) {
        super.onRoomUserUpdate(roomID, updateType, userList)
        if (updateType == ZegoUpdateType.ADD) {
            for (user in userList) {
            }
        } else if (updateType == ZegoUpdateType.DELETE) {
            // User has left the room
            for (user in userList) {
            }
        }
    }
}
