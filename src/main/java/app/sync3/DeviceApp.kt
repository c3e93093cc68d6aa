package app.sync3

/**
 * lastSeenAt may be null; name and versionName never are.
 */
data class PrimeHubDeviceApp(
    val name: String,
    val versionName: String,
    val lastSeenAt: String?
) {
    /** The version as the device cards and ContentMapperLambda read it ("Prime TV v1.20"). */
    val version: String get() = versionName
}

/** The name the sign-in screen (DeviceLimitScreenKt), BootstrapClient and ContentMapperLambda use. */
typealias DeviceApp = PrimeHubDeviceApp
