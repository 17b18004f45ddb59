// Stand-in for the Zego Express SDK's constants.
package im.zego.zegoexpress.constants

enum class ZegoScenario { STANDARD_VIDEO_CALL }

enum class ZegoUpdateType { ADD, DELETE }

enum class ZegoViewMode { ASPECT_FIT, ASPECT_FILL }

/**
 * Has no constants, so no player state can be passed, unlike the SDK.
 */
enum class ZegoPlayerState

enum class ZegoPublisherState

enum class ZegoRoomStateChangedReason
