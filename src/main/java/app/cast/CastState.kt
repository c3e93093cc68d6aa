/*
 * Holds one snapshot of discovery and playback state, and merges the Google Cast and DLNA device
 * lists for display.
 */
package app.cast

data class CastState(
    val castDevices: List<CastTarget>,
    val dlnaDevices: List<CastTarget>,
    val isCastScanning: Boolean,
    val isDlnaScanning: Boolean,
    val googleCastAvailable: Boolean,
    val active: CastTarget?,
    val status: PlaybackStatus,
    val title: String?,
    val requestUrl: String?,
    val isLive: Boolean,
    val viaRelay: Boolean,
    val order: List<String>?,
    val statusMessage: String? = null,
    val playbackState: PlaybackState? = null,
) {
    fun getDevices(): List<CastTarget> {
        // Cast devices come first, and a DLNA device is dropped when a cast device has the same
        // name, ignoring case.
        val ordered = castDevices.plus(dlnaDevices.filter { dlna ->
            castDevices.none { it.name.equals(dlna.name, ignoreCase = true) }
        })
        if (order.isNullOrEmpty()) return ordered
        // Rank each name by its position in the saved order.
        val rank = order.withIndex().associate { it.value to it.index }
        // Names missing from the order sink to the end; e.g. order ["tv b", "tv a"] puts "TV B"
        // (rank 0) before "TV A" (rank 1).
        return ordered.sortedWith(CastOrderComparator(0, rank))
    }
    val isScanning: Boolean
        get() = isCastScanning || isDlnaScanning
}
