package app.epg

import com.zenvaria.tv.data.model.Channel
import java.util.concurrent.ConcurrentHashMap

object GroupRegistry {

    // playlistId -> state
    private val groups = ConcurrentHashMap<String, FilterState>()

    /**
     * This lets getMappedValue return early when no playlist has selected groups. It is written
     * only inside the synchronized updatePlaylist.
     */
    @Volatile
    private var hasAnyMarks: Boolean = false

    fun containsGroup(playlistId: String?, groupName: String): Boolean {
        val pid = playlistId?.trim()?.toString() ?: return false
        val entry = groups[pid] ?: return false
        val set = entry.hiddenGroups ?: return false
        // The exact name is tried first, then the trimmed one.
        return set.contains(groupName) || set.contains(groupName.trim().toString())
    }

    /**
     * NUL separates the two parts, so ("a", "bc") and ("ab", "c") give different keys.
     */
    private fun compositeKey(a: String, b: String): String = "$a${'\u0000'}$b"

    fun getMappedValue(channelId: String, groupName: String): String? {
        if (!hasAnyMarks) return null

        val pid = channelId.trim()
        // The registry is keyed by the part of the channel id before the first ':'
        val entry = groups[pid.substringBefore(':', pid)] ?: return null
        val selected = entry.selectedGroups ?: return null

        // The lookup pairs the group with the full trimmed channel id. updatePlaylist builds its
        // keys from channel ids as well.
        return (selected[compositeKey(groupName, pid)]
            ?: selected[compositeKey(groupName.trim(), pid)]) as? String
    }

    fun getAlias(playlistId: String?, groupName: String): String? {
        val pid = playlistId?.trim() ?: return null
        val entry = groups[pid] ?: return null
        val map = entry.titles ?: return null
        return (map[groupName] ?: map[groupName.trim()]) as? String
    }

    /** Stores the group marks of a playlist; [physical] maps channel ids to channels so marks of channels without an EPG id can be dropped. */
    @Synchronized
    fun updatePlaylist(
        playlistId: String,
        marks: ChannelMarks,
        physical: Map<String, Channel>,
    ) {
        val id = playlistId.trim()

        val keys = if (marks.origins.isEmpty()) {
            emptyMap()
        } else {
            val out = HashMap<String, String>()
            for ((logicalKey, perChannel) in marks.origins) {
                for ((cid, value) in perChannel) {
                    // A mark is dropped when its channel is absent from physical or has no EPG id.
                    val ch = physical[cid] ?: continue
                    val epgId = ch.epgId
                    if (epgId != null) {
                        out[compositeKey(logicalKey, cid)] = value
                    }
                }
            }
            out
        }

        val hidden = if (marks.groups.isEmpty()) {
            emptySet()
        } else {
            val out = LinkedHashSet<String>()
            for (entry in marks.groups) {
                out.add(entry.id)
            }
            out
        }

        // A playlist with nothing to keep is removed rather than stored empty.
        if (marks.titles.isEmpty() && marks.hiddenGroups.isEmpty() && keys.isEmpty() && hidden.isEmpty()){
            groups.remove(id)
        } else {
            groups[id] = FilterState(marks.titles, marks.hiddenGroups, keys, hidden)
        }

        // The flag is recomputed over all playlists, because a removal may have cleared the last
        // selected groups.
        hasAnyMarks = groups.values.any { it.selectedGroups?.isNotEmpty() == true }
    }
}
