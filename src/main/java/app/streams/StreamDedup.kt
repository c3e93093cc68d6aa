package app.streams

import com.zenvaria.tv.data.model.Stream2
import com.zenvaria.tv.data.repository.StreamDeduplicator

/**
 * The stream groups PlaybackViewModel.rankStreams orders: a logical stream is the
 * group of its primary and fallback routes (StreamDeduplicator.mergeStreams), keyed by its
 * source (addon) key.
 *
 * [orderStreamGroups] is AppHelpers.orderStreamGroups (app/holder, out of the build with its
 * object) under the name the ranking calls; [groupMembers] and [groupKey] are
 * StreamDeduplicator.getEquivalentStreams and StreamDeduplicator.buildStreamKey.
 */
object StreamDedup {

    /** The primary plus its fallbacks, flattened and de-duplicated by route key. */
    fun groupMembers(stream: Stream2): List<Stream2> = StreamDeduplicator.getEquivalentStreams(stream)

    /** The source key of a route: its addon id (or addon plus server name for Xtream VOD). */
    fun groupKey(stream: Stream2): String = StreamDeduplicator.buildStreamKey(stream)

    fun orderStreamGroups(
        initialStream: Stream2?,
        logicalStreams: List<Stream2>
    ): List<Stream2> {
        // Each stream expands to its equivalents. Empty groups are dropped so they can never be
        // picked as the initial group.
        val groups = logicalStreams
            .map { groupMembers(it) }
            .filter { it.isNotEmpty() }

        if (groups.isEmpty()) return emptyList()
        if (initialStream == null) return groups.flatten()

        val initialIndex = groups.indexOfFirst { group ->
            group.any { StreamDeduplicator.isSameStream(it, initialStream) }
        }
        // An initial stream that matches no group leaves the plain flattened order.
        if (initialIndex < 0) return groups.flatten()

        val initialGroup = groups[initialIndex]
        val initialStreamIndex = initialGroup
            .indexOfFirst { StreamDeduplicator.isSameStream(it, initialStream) }
            .coerceAtLeast(0)

        // The initial stream comes first, then the rest of its group, then the other groups in rotation
        return buildList {
            add(initialGroup[initialStreamIndex])
            initialGroup.forEachIndexed { index, stream ->
                if (index != initialStreamIndex) add(stream)
            }
            repeat(groups.size - 1) { offset ->
                addAll(groups[(initialIndex + offset + 1) % groups.size])
            }
        }
    }
}
