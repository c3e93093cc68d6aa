/*
 * Works out what the live TV screen should show while sources load, writing a NavigationReadiness
 * into the passed MutableValue before each return. It first runs PreparingWaitSuspend on liveTvIo.
 * Without a channelId, it either reports loading for single-playlist mode or loads the playlist.
 * If that load yields nothing, it refreshes and checks again. With a channelId, it fetches for
 * that channel and runs ChannelModeCheck only if the fetch returns false.
 */
package app.livetv

import app.state.MutableValue
import com.zenvaria.tv.data.repository.LiveTvDispatchers
import com.zenvaria.tv.data.repository.StorageMode
import java.util.concurrent.CancellationException
import kotlinx.coroutines.withContext

internal class SourceStateLoader(
    private val viewModel: TvSourceHost,
    private val channelId: String?,
    private val sourceRepository: StorageMode,
    private val forceRefresh: Boolean
) {
    suspend operator fun invoke(pendingState: MutableValue<NavigationReadiness>) {
        val state = viewModel.state
        val cache = viewModel.liveTvWindowRepository
        val ready = withContext(LiveTvDispatchers.liveTvIo) {
            PreparingWaitSuspend(viewModel).invoke()
        }
        // When the wait reports not ready, all three flags are false and no loading is attempted.
        if (!ready) {
            pendingState.value = NavigationReadiness(
                showEmpty = false,
                showContentNow = false,
                showLoading = false
            )
            return
        }

        // Single-playlist mode without a channelId publishes loading here and performs no load in
        // this method.
        if (viewModel.singlePlaylistMode && channelId == null) {
            pendingState.value = NavigationReadiness(
                showEmpty = true,
                showContentNow = false,
                showLoading = true
            )
            return
        }

        if (channelId == null) {
            val config = state.playlistConfig
            cache.iptvRepository.prepareConfig(config)
            val loaded = withContext(LiveTvDispatchers.liveTvIo) {
                ChannelUpdateLoader(
                    cache = cache,
                    config = state.playlistConfig,
                    sourceRepository = sourceRepository
                ).invoke()
            }
            // A successful first load shows content at once and skips the refresh entirely.
            if (loaded) {
                pendingState.value = NavigationReadiness(
                    showEmpty = true,
                    showContentNow = true,
                    showLoading = false
                )
                return
            }

            // Loading is published before the refresh, so the screen shows it for as long as the
            // refresh runs.
            pendingState.value = NavigationReadiness(
                showEmpty = true,
                showContentNow = false,
                showLoading = true
            )

            // Refresh the playlist; cancellation propagates, other failures are ignored.
            try {
                cache.iptvRepository.refreshPlaylist(config, sourceRepository)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                e.message
            }

            val hasChannelsAfter = withContext(LiveTvDispatchers.liveTvIo) {
                ChannelModeCheck(
                    cache = cache,
                    config = config,
                    channelId = null,
                    sourceRepository = sourceRepository
                ).invoke()
            }

            // Example: if no channels are found after the refresh and forceRefresh is false,
            // showContentNow and showLoading are both false while showEmpty stays true.
            pendingState.value = NavigationReadiness(
                showEmpty = true,
                showContentNow = hasChannelsAfter,
                showLoading = !hasChannelsAfter && forceRefresh
            )
            return
        }

        val config = state.playlistConfig

        // The fetch result short-circuits the check, so ChannelModeCheck runs only when the fetch
        // returns false.
        val hasMoviesAfterFetch = cache.fetchForPlaylist(config, channelId)
        val hasMovies = if (hasMoviesAfterFetch) {
            true
        } else {
            withContext(LiveTvDispatchers.liveTvIo) {
                ChannelModeCheck(
                    cache = cache,
                    config = config,
                    channelId = channelId,
                    sourceRepository = sourceRepository
                ).invoke()
            }
        }
        // showLoading depends only on the fetch result and forceRefresh. So when the fallback
        // check finds channels and forceRefresh is true, both showContentNow and showLoading are
        // true.
        pendingState.value = NavigationReadiness(
            showEmpty = true,
            showContentNow = (hasMoviesAfterFetch || hasMovies),
            showLoading = (!hasMoviesAfterFetch) && forceRefresh
        )
    }
}
