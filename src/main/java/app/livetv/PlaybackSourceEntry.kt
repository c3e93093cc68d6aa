/*
 * Pairs a channel with its playback compatibility and an optional source id, label and index;
 * channelId reads through to the channel's source id on each access.
 */
package app.livetv

class PlaybackSourceEntry(
    val channel: EnrichedChannel,
    val compatibility: PlaybackCompatibility?,
    val sourceId: String? = null,
    val sourceLabel: String? = null,
    val sourceIndex: Int? = null
) {
    val channelId: String
        get() = channel.source.id

    override fun toString(): String {
        return "PlaybackSourceEntry(id=" + channelId + ", compatibility=" + compatibility + ")"
    }
}
