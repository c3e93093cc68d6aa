package app.sync3

/**
 * Only id, name, manufacturer, model and apps are required; every other field may be null.
 */
data class PrimeHubLinkedDevice(
    val id: Long,
    val name: String,
    val manufacturer: String,
    val model: String,
    val brand: String?,
    val androidId: String?,
    val deviceHash: String?,
    val sdk: Int?,
    val status: String?,
    val firstSeenAt: String?,
    val lastSeenAt: String?,
    val apps: List<PrimeHubDeviceApp>,
) {
    /** The apps (services) seen on this device, as the device cards list them. */
    val licenses: List<PrimeHubDeviceApp> get() = apps

    /** When the panel last saw this device (offset, instant or local timestamp text). */
    val lastAccessAt: String? get() = lastSeenAt

    /** The code the panel lists this device under ("Código 7"). Guess: the panel's device id. */
    val deviceCode: Long get() = id

    /**
     * Whether this entry is the device the app runs on (the picker lists it apart and never offers
     * to remove it). Guess: the panel marks it with the status "current"; no caller shows the mark.
     */
    val isCurrent: Boolean get() = status.equals("current", ignoreCase = true)
}
