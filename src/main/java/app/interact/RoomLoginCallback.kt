/*
 * Reacts to the result of joining a Zego room for Interact. On success it starts the local preview
 * in Interact's local view and publishes this user's stream; otherwise it shows a toast and logs
 * the error code.
 */
package app.interact

import android.util.Log
import com.pririlia.millo.R
import com.pririlia.millo.si.Interact
import im.zego.zegoexpress.ZegoExpressEngine
import im.zego.zegoexpress.callback.IZegoRoomLoginCallback
import im.zego.zegoexpress.constants.ZegoViewMode
import im.zego.zegoexpress.entity.ZegoCanvas
import org.json.JSONObject

class RoomLoginCallback(private val interact: Interact):IZegoRoomLoginCallback {
    override fun onRoomLoginResult(errorCode: Int, info: JSONObject?) {
        if (errorCode == 0){
            val mView = interact.localView
            val mCanvas = ZegoCanvas(mView)
            // ASPECT_FILL fills the whole view and crops to keep the aspect ratio.
            mCanvas.viewMode = ZegoViewMode.ASPECT_FILL
            ZegoExpressEngine.getEngine().startPreview(mCanvas)
            val streamId = "${interact.roomId}_${interact.userID}${interact.getString(R.string.sp1)}"
            ZegoExpressEngine.getEngine().startPublishingStream(streamId)
        } else {
            interact.showToast("Error: Room error")
            Log.e("Interact", "error: $errorCode")
        }
    }
}
