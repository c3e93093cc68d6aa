/*
 * Describes one stream to play: URL, headers, type, live flag and start offset.
 */
package app.cast

data class CastRequest(
    val url: String,
    val title: String,
    val imageUrl: String?,
    val isLive: Boolean = false,
    val startPositionMs: Long = 0L,
    val headers: Map<String, String>,
    val mimeType: String?,
)
