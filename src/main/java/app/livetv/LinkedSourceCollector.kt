/*
 * Builds and saves the set of channel ids linked to a source. It starts from the known ids. When
 * linking is requested and the channel has more than one linked source, it adds the ids that
 * FindLinkedChannelsTask finds on the LiveTvDispatchers dispatcher. The merged set is handed to
 * SaveLinkedIdsTask against the settings DataStore.
 */
package app.livetv

import android.content.Context
import com.zenvaria.tv.data.repository.LiveTvDispatchers
import kotlinx.coroutines.withContext
import storage.DataStores

/**
 * Collects the ids of a channel and its linked sources and saves them.
 */
class LinkedSourceCollector(
    val collectLinked: Boolean,
    val channel: LinkedChannel,
    val links: Map<*, *>,
    val context: Context,
    val channelProvider: ChannelProvider,
    val sourceId: String,
    val query: String,
    val progressState: q0.u0_2<Any?>,
    val statusState: q0.b1_2<Any?>,
    val knownIds: LinkedHashSet<String>,
    val saveFlag: Boolean,
) {
    suspend operator fun invoke() {
        val linkedIds: MutableCollection<String> =
            if (!collectLinked || LinkedSources.count(channel, links) <= 1) {
                LinkedHashSet()
            } else {
                val linked = withContext(LiveTvDispatchers.dispatcher()) {
                    FindLinkedChannelsTask(channelProvider, channel, sourceId, query, progressState, statusState).invoke()
                }
                val collected = LinkedHashSet<String>()
                for (item in linked) {
                    collected.add(item.channel.id)
                }
                collected
            }
        val ids = LinkedHashSet<String>()
        // Known ids come first and linked ids follow; an id in both appears once.
        ids.addAll(knownIds)
        ids.addAll(linkedIds)
        // For example, with no known ids and a single linked source, the saved set is just the
        // channel's own id, so it is never empty.
        if (ids.isEmpty()) {
            ids.add(channel.channel.id)
        }
        val store = DataStores.settingsStore(context)
        ug.a_2.t(store) { SaveLinkedIdsTask(sourceId, saveFlag, ids).invoke(it) }
    }
}
