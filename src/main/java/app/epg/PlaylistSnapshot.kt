/*
 * Bundles one playlist's groups, insertion-ordered channels, categories, EPG keys and marks.
 */
package app.epg

class PlaylistSnapshot(
    val playlistId: String,
    val groups: List<SourceGroup>,
    val channels: LinkedHashMap<String, Channel>,
    val categories: Map<String, SourceEntry>,
    val epgSource: EpgChannelKeys,
    val marks: ChannelMarks
)
