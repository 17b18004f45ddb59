// Stand-in for the Zego Express video-call engine. No call server or second party is reachable:
// one engine per process keeps its room, preview, published and played streams; a room login
// succeeds (0) only for an engine made with an app id and an app sign.
package im.zego.zegoexpress

import android.os.Handler
import android.os.Looper
import im.zego.zegoexpress.callback.IZegoDestroyCompletionCallback
import im.zego.zegoexpress.callback.IZegoEventHandler
import im.zego.zegoexpress.callback.IZegoRoomLoginCallback
import im.zego.zegoexpress.entity.ZegoCanvas
import im.zego.zegoexpress.entity.ZegoEngineProfile
import im.zego.zegoexpress.entity.ZegoRoomConfig
import im.zego.zegoexpress.entity.ZegoUser
import org.json.JSONObject

class ZegoExpressEngine private constructor(private val profile: ZegoEngineProfile) {

    var eventHandler: IZegoEventHandler? = null
        private set
    var roomID: String? = null
        private set
    var previewCanvas: ZegoCanvas? = null
        private set
    var publishingStreamID: String? = null
        private set
    val playingStreams = HashMap<String, ZegoCanvas>()

    fun setEventHandler(handler: IZegoEventHandler?) {
        eventHandler = handler
    }

    fun loginRoom(roomID: String, user: ZegoUser, config: ZegoRoomConfig, callback: IZegoRoomLoginCallback) {
        val errorCode = if (profile.appID != 0L && profile.appSign.isNotEmpty()) 0 else ERROR_APP_SIGN
        if (errorCode == 0) this.roomID = roomID
        // Only this callback runs; the event handler never hears room, user or stream updates,
        // which the real engine sends.
        Handler(Looper.getMainLooper()).post { callback.onRoomLoginResult(errorCode, JSONObject()) }
    }

    fun logoutRoom() {
        roomID = null
        previewCanvas = null
        publishingStreamID = null
        playingStreams.clear()
    }

    fun startPreview(canvas: ZegoCanvas) {
        previewCanvas = canvas
    }

    fun startPublishingStream(streamID: String) {
        publishingStreamID = streamID
    }

    fun startPlayingStream(streamID: String, canvas: ZegoCanvas) {
        playingStreams[streamID] = canvas
    }

    fun stopPlayingStream(streamID: String) {
        playingStreams.remove(streamID)
    }

    companion object {
        // The code the engine gives for a missing or wrong app sign.
        const val ERROR_APP_SIGN = 1001005

        private var engine: ZegoExpressEngine? = null

        @JvmStatic
        fun createEngine(profile: ZegoEngineProfile, eventHandler: IZegoEventHandler?): ZegoExpressEngine =
            engine ?: ZegoExpressEngine(profile).also {
                it.eventHandler = eventHandler
                engine = it
            }

        @JvmStatic
        fun getEngine(): ZegoExpressEngine = engine!!

        @JvmStatic
        fun destroyEngine(callback: IZegoDestroyCompletionCallback?) {
            engine?.logoutRoom()
            engine = null
            callback?.onDestroyCompletion()
        }
    }
}
