/*
 * Describes one playlist channel with its stream, grouping, aliases and flags, and derives the
 * name to display.
 */
package app.epg

/** A channel entry of a playlist. */
class Channel(
    val position: Int,
    val channelKey: String,
    val playlistId: String,
    val groupName: String,
    val categoryId: String,
    val sortIndex: Int,
    @JvmField val stream: LiveChannel,
    val epgChannelId: String?,
    val aliases: ArrayList<String>,
    val extraNames: ArrayList<String>,
    val hidden: Boolean,
    val adult: Boolean,
    val rating: Int
) {
    /**
     * Uses the first non-empty value of stream name, EPG name and channel key, and computes it
     * once on first access.
     */
    val displayName: String by lazy(LazyThreadSafetyMode.PUBLICATION) { stream.name.ifEmpty { stream.epgName }.ifEmpty { channelKey } }
}
