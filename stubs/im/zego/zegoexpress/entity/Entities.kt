// Stand-in for the Zego Express SDK's entities.
package im.zego.zegoexpress.entity

import android.app.Application
import android.view.View
import im.zego.zegoexpress.constants.ZegoScenario
import im.zego.zegoexpress.constants.ZegoViewMode

class ZegoEngineProfile {
    var appID = 0L
    var appSign = ""
    var scenario = ZegoScenario.STANDARD_VIDEO_CALL
    var application: Application? = null
}

class ZegoRoomConfig {
    var isUserStatusNotify = false
    var maxMemberCount = 0
}

class ZegoUser(val userID: String, val userName: String)

/**
 * Unlike the Zego Express SDK's ZegoStream, this stub carries no extraInfo field.
 */
class ZegoStream(val user: ZegoUser, val streamID: String)

class ZegoCanvas(val view: View) {
    var viewMode = ZegoViewMode.ASPECT_FIT
}
