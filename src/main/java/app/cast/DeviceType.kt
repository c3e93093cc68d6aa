package app.cast

/**
 * The kind of a cast target (CastTarget.kind): a Google Cast receiver found by the MediaRouter,
 * or a DLNA renderer found on the local network (the name DLNA is a guess; CastState keeps the two
 * lists apart as castDevices and dlnaDevices).
 */
enum class DeviceType {
    GOOGLE_CAST,
    DLNA,
}
