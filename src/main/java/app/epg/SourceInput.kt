/*
 * Bundles the available ids, the session, primary and fallback ids, and two primary status flags
 * into one read-only value.
 */
package app.epg

data class SourceInput(
    @JvmField val available: List<String>,
    @JvmField val sessionPlaylistId: String,
    @JvmField val allowAll: Boolean,
    @JvmField val primaryId: String,
    @JvmField val fallbackId: String,
    @JvmField val fallbackMarker: String?,
    val primaryFailedRecently: Boolean,
    val primaryWaiting: Boolean,
)
