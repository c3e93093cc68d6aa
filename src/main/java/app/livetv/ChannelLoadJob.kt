/*
 * Loads the live-TV channel list for the current playlists, publishes it through a Compose state
 * and, when the memory budget allows, publishes an enriched version after it. run() skips the
 * aggregate load when a provider cache can serve. Otherwise ChannelListLoader6 returns a triple
 * whose third element is shown at once and whose first feeds ResultCollector, and the enriched
 * list is kept in tvViewModel.pendingStream and pendingKey.
 */
package app.livetv

import androidx.compose.runtime.MutableState
import app.sync.TvViewModel
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

/**
 * Loads the channels of the current playlists and publishes them to [rawStreams].
 */
class ChannelLoadJob(
    private val playlistConfig: ChannelSnapshot,
    private val profileId: String?,
    private val memoryBudget: LiveTvMemoryBudget,
    private val workContext: CoroutineContext,
    private val rawStreams: MutableState<EnrichedChannels>,
    private val tvViewModel: TvViewModel,
    private val liveTvRepo: LiveTvCache,
    private val forceRefresh: Boolean,
    private val adultPassword: String?,
    private val selectedGroup: String,
    private val hiddenChannelsForProvider: Set<String>,
    private val favoriteChannelIds: Set<String>,
    private val lockedCategoryKeys: Set<String>,
    private val deduplicateSimilarChannels: Boolean,
    private val recentIds: Set<String>
) {
    suspend fun run() {
        val profileStart = System.currentTimeMillis()
        val playlistProviders = playlistConfig.playlistSource.current()
        // With no playlists, rawStreams keeps its previous value; it is not reset to EMPTY.
        if (playlistProviders.isEmpty()) return

        val providerId = profileId
        // A null profileId leaves categoryKey null, which makes providerCacheSource false below
        // without calling fetchForPlaylist.
        val categoryKey = providerId
            ?.let { liveTvRepo.fetchCategories(playlistConfig.repository, it) }
        val providerCacheSource = categoryKey != null &&
            liveTvRepo.fetchForPlaylist(playlistConfig.repository, categoryKey)

        // Skipping needs all of these: a tight memory budget, a provider id that is not blank and
        // not the literal "all", and a provider cache confirmed by fetchForPlaylist. When it
        // skips, nothing is written to rawStreams.
        val canSkipFullPlaylist = !memoryBudget.allowFullEnrichedCache &&
            providerId != null &&
            providerId.isNotBlank() &&
            providerId != "all" &&
            providerCacheSource

        if (canSkipFullPlaylist) {
            // The provider's own cache is used; the aggregate playlist pass is skipped.
        } else {
            withContext(workContext) {
                ChannelListLoader6(
                    forceRefresh,
                    playlistProviders,
                    profileId,
                    playlistConfig,
                    adultPassword,
                    memoryBudget,
                    profileStart,
                    tvViewModel,
                    selectedGroup,
                    hiddenChannelsForProvider,
                    favoriteChannelIds,
                    lockedCategoryKeys,
                    deduplicateSimilarChannels,
                    liveTvRepo,
                    recentIds,
                    null
                ).run()
            }?.also { cache ->
                val streamsSource = cache.first
                val selectedGroupForPending = cache.second
                val channelsForProvider = cache.third
                val pendingStream = tvViewModel.pendingStream
                // The unenriched list is published before either early exit below, so the screen
                // has channels even when enrichment never runs.
                rawStreams.value = channelsForProvider

                // The same dataset is already pending, so there is nothing left to enrich.
                if (pendingStream === channelsForProvider) {
                    // also is inline, so this return leaves run() itself, not just the lambda;
                    // because the check uses ===, an equal but distinct list still goes on to
                    // enrichment.
                    return
                }

                // Low-memory devices skip the enrichment pass and drop the pending snapshot.
                if (!memoryBudget.allowFullEnrichedCache) {
                    tvViewModel.pendingStream = null
                    tvViewModel.pendingKey = null
                    if (memoryBudget.shouldForceGc()) {
                        // runCatching keeps an exception from the GC request from escaping run().
                        runCatching { Runtime.getRuntime().gc() }
                    }
                    return
                }

                val enriched = withContext(workContext) {
                    ResultCollector(
                        streamsSource,
                        lockedCategoryKeys,
                        hiddenChannelsForProvider,
                        favoriteChannelIds,
                        deduplicateSimilarChannels,
                        null
                    ).run()
                }
                // The enriched list replaces the unenriched one and becomes the pending snapshot,
                // keyed by the group the loader returned.
                rawStreams.value = enriched
                tvViewModel.pendingStream = enriched
                tvViewModel.pendingKey = selectedGroupForPending
            } ?: run {
                // Reached only when the loader returns null, since also hands back its non-null
                // receiver.
                rawStreams.value = EnrichedChannels.EMPTY
            }
        }
    }
}
