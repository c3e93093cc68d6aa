/*
 * Turns repository group counts into filter options for a playlist. useUniqueCounts chooses unique
 * counts for the given ids or counts by category; both load on LiveTvIo, treat failures other than
 * cancellation as empty, and keep only positive counts.
 */
package app.livetv

import app.sync.ChannelSnapshot
import com.zenvaria.tv.data.repository.LiveTvDispatchers
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.withContext

class PlaylistGroupCountsLoader(
    private val useUniqueCounts: Boolean,
    private val config: ChannelSnapshot,
    private val excludeCurrent: Boolean,
    private val repository: LiveTvCache,
    private val ids: Set<String>,
) {

    suspend fun invoke(): Any {

        if (useUniqueCounts) {

            // Cancellation is rethrown so the coroutine still stops; other errors leave an empty
            // map and thus no groups.
            val uniqueCounts = runCatching {

                withContext(LiveTvDispatchers.LiveTvIo) {

                    repository.getUniqueGroupCounts(config.playlist, ids)

                }

            }.onFailure { if (it is CancellationException) throw it }.getOrDefault(emptyMap())

            // Only groups that still have at least one channel are offered
            val sc = LinkedHashMap<String, Int>()

            for ((key, value) in uniqueCounts) {

                if (value > 0) {

                    sc[key] = value

                }

            }

            // The total is the sum of the kept counts, e.g. {A=3, B=2} gives 5.
            return buildFilterOptions(

                config.playlist,

                sc,

                !excludeCurrent,

                sc.values.sum(),

            )

        } else {

            val list = runCatching {

                withContext(LiveTvDispatchers.LiveTvIo) {

                    repository.getGroupCountsByCategory()

                }

            }.onFailure { if (it is CancellationException) throw it }.getOrDefault(emptyList())

            val sc = LinkedHashMap<String, Int>()

            for (item in list) {

                val key = item.first

                val value = item.second

                if (key.isNotBlank() && value > 0) {

                    // Pairs with the same name are added together, e.g. (News,3) and (News,2) give
                    // News=5; insertion order follows the repository list.
                    sc[key] = (sc[key] ?: 0) + value

                }

            }

            return buildFilterOptions(

                config.playlist,

                sc,

                !excludeCurrent,

                sc.values.sum(),

            )

        }

    }
}
