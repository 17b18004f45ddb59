package im.zego.zegoexpress;

/**
 * These compile-time constants are inlined into callers, so changing them requires recompiling
 * those callers.
 */
public final class ZegoSdkInfo {

    /// The version of ZegoExpress SDK.
    public final static String VERSION = "3.13.0.37133";

    /// The library name of ZegoExpress SDK.
    public final static String LIBRARY_NAME = "ZegoExpressVideo";
}
