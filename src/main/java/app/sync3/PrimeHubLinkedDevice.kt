package app.sync3

/**
 * Only id, label and apps are required; every other field may be null.
 */
data class PrimeHubLinkedDevice(
    val id: Long,
    val label: String,
    val manufacturer: String?,
    val model: String?,
    val brand: String?,
    val androidId: String?,
    val deviceHash: String?,
    val sdk: Int?,
    val status: String?,
    val firstSeenAt: String?,
    val lastSeenAt: String?,
    val apps: List<String>,
)
