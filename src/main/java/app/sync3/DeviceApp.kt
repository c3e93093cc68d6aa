package app.sync3

/**
 * lastSeenAt may be null; name and versionName never are.
 */
data class PrimeHubDeviceApp(
    val name: String,
    val versionName: String,
    val lastSeenAt: String?
)
