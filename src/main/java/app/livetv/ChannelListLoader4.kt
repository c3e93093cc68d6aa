/*
 * Picks the channel list around v's current channel and writes it to q; with no current channel, q
 * gets an empty list.
 */
package app.livetv

import androidx.compose.runtime.MutableState
import com.zenvaria.tv.data.repository.PlaybackSourceLinks
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

suspend fun ChannelListLoader4(
    q: MutableState<List<EnrichedChannel>>,
    r: CategoryTree?,
    s: Map<String, List<EnrichedChannel>>,
    t: Boolean,
    u: CoroutineContext,
    v: MutableState<EnrichedChannel?>,
    w: MutableState<String?>,
    x: MutableState<String?>,
    y: MutableState<List<EnrichedChannel>>,
    z: MutableState<List<EnrichedChannel>>
) {
    val current = v.value
    var list: List<EnrichedChannel> = emptyList()
    if (current != null) {
        val selection = w.value ?: x.value
        val categoryKey = resolveCategoryKey(r, selection)
        val categoryIds = collectCategoryIds(r, selection)
        val channel = current.channel
        // The filtered list only counts while it still contains the current channel.
        val filtered = filterChannels(y.value, categoryKey, categoryIds)
            .takeIf { candidates -> candidates.any { it.channel.id == channel.id } } ?: emptyList()
        // The group list comes from s for the current channel, under the same category filter, and
        // is empty when s lacks the group.
        list = filterChannels(s[channelGroupKey(current)] ?: list, categoryKey, categoryIds)
        // With t set and no link entry for the stream URL, q gets z plus the current channel,
        // keeping the first entry per id.
        if (t && PlaybackSourceLinks.lookup(channel.streamUrl) == null) {
            q.value = (z.value + current).distinctBy { it.channel.id }
            return
        }
        // The filtered y list wins with two or more channels, and a group list of at most one
        // triggers the fallback on u.
        if (filtered.size > 1) {
            list = filtered
        } else if (list.size <= 1) {
            list = withContext(u) { loadFallbackChannels(current, z) }
        }
    }
    q.value = list
}
