package app.epg

/**
 * Data class: equality compares every field, including the list.
 */
private data class Input(
    val available: List<Announcement>,
    val sessionPlaylistId: String,
    val allowAll: Boolean,
    val primaryId: String,
    val fallbackId: String,
    val fallbackMarker: String?,
    val primaryFailedRecently: Boolean,
    val primaryWaiting: Boolean,
)
