/*
 * Immutable guide navigation target: playlist, category, channel, row offset and variant flag.
 */
package app.livetv

internal data class LiveTvNavigationTarget(
    val playlistId: String?,
    val categoryId: String,
    val channelId: String,
    val logicalChannelId: String?,
    val rowOffset: Int,
    val hasUnifiedVariants: Boolean
)
