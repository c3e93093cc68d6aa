package app

/**
 * What one memory trim clears, as ZenvariaApplication.applyTrimPolicy works it out from the trim
 * level and the device's memory class: Coil's image memory caches, the IPTV repository's caches
 * and the details (repository companion) caches.
 */
class TrimPolicy(
    val clearImageCache: Boolean,
    val clearIptvCache: Boolean,
    val clearDetailsCache: Boolean,
)
