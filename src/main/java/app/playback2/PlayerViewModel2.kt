/*
 * Holds the player's UI state in a single StateFlow and offers helpers around it: choosing a
 * release mode for unreleased episodes, merging the result of a suspended state transform into the
 * live state, and building a user-facing error when every source failed. Merges run one at a time
 * under a mutex. Each merge compares the transform's output with the snapshot it started from, so
 * that fields written concurrently by other updates are not lost. The error message depends on
 * flags and a failed-source list that this class keeps privately.
 */
package app.playback2

import android.content.Context
import androidx.lifecycle.ViewModel
import app.releasemode.resolveUnreleasedMode
import app.sync3.PrimeHubApi
import com.zenvaria.tv.data.model.MediaType
import com.zenvaria.tv.data.repository.CatalogRepository2
import com.zenvaria.tv.data.repository.ContinueWatchingRepository
import com.zenvaria.tv.data.repository.EpisodeFetchPolicy
import com.zenvaria.tv.data.repository.IptvRepository
import com.zenvaria.tv.data.repository.LauncherRepository
import com.zenvaria.tv.data.repository.ProfileManager
import com.zenvaria.tv.data.repository.QueryExecutor
import com.zenvaria.tv.data.repository.SyncRepository
import com.zenvaria.tv.data.repository.TraktRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class PlayerViewModel2(
    private val context: Context,
    private val profileManager: ProfileManager,
    private val catalogRepository: CatalogRepository2,
    private val traktRepository: TraktRepository,
    private val continueWatchingRepository: ContinueWatchingRepository,
    private val syncRepository: SyncRepository,
    private val launcherRepository: LauncherRepository,
    private val primeHubApi: PrimeHubApi,
    private val iptvRepository: IptvRepository
) : ViewModel() {
    /**
     * All state changes go through this flow, and mergeSourceState reads and writes it only via
     * value and update.
     */
    private val _uiState = MutableStateFlow(PlayerUiState())
    private val uiState: StateFlow<PlayerUiState> = _uiState.asStateFlow()
    private var mediaType: MediaType? = null
    private var hasPlayableSource: Boolean = false
    private var isCancelled: Boolean = false
    private val failedSources: ArrayList<String> = ArrayList()
    private val mutex = Mutex()

    /**
     * Checks availability first, then reads the current profile id. If fetching the id fails or
     * yields null, it returns ON_RELEASE without calling resolveUnreleasedMode.
     */
    suspend fun pickReleaseMode(): Enum<*> {
        val isUpcomingSeason = checkAvailability()
        val settings = runSuspendCatching { profileManager.currentProfileId() }.getOrNull()
            ?: return EpisodeFetchPolicy.ON_RELEASE
        return resolveUnreleasedMode(settings, profileManager.currentProfileId(), isUpcomingSeason)
    }

    suspend fun mergeSourceState(
        shouldContinue: () -> Boolean,
        transform: suspend CoroutineScope.(PlayerUiState) -> PlayerUiState
    ) {
        // The lock serialises merges, so one merge's snapshot is never overwritten by another
        // merge's update. Writers outside this method can still change the state meanwhile, which
        // is why the merge below is three-way.
        mutex.withLock {
            // Returns before taking a snapshot if the caller no longer wants the result.
            if (!shouldContinue()) return

            val base = _uiState.value
            val rebased = QueryExecutor.execute { transform(base) }
            // Checked again because the transform may suspend for a long time, and a stale result
            // must not be written.
            if (!shouldContinue()) return

            _uiState.update { current ->
                // A field the transform left as it was in the snapshot keeps the
                // current value, so concurrent writes to it are not lost.
                var packageName = rebased.packageName
                var trackId = rebased.trackId
                // These are the streams the transform added: entries in its output that equal none
                // of the snapshot's streams.
                val addedStoredIds = rebased.streams.filterNot { stored ->
                    base.streams.any { it == stored }
                }
                val isLoading = if (rebased.isLoading == base.isLoading) current.isLoading else rebased.isLoading
                val subtitles = if (rebased.subtitles == base.subtitles) current.subtitles else rebased.subtitles
                // Here the current value wins when it differs from the snapshot. A selection made
                // during the transform is kept, and the transform's choice applies only if the
                // selection was untouched.
                val selectedSubtitle =
                    if (current.selectedSubtitle == base.selectedSubtitle) rebased.selectedSubtitle else current.selectedSubtitle
                // An added stream replaces any current stream with the same url instead of
                // duplicating it. For example, current [a, b] with added [b2, c], where b2 has b's
                // url, becomes [a, b2, c].
                val keptStreams = current.streams.filterNot { stream ->
                    addedStoredIds.any { it.url == stream.url }
                }
                val completedSources =
                    if (rebased.completedSources == base.completedSources) current.completedSources else rebased.completedSources
                val totalSources =
                    if (rebased.totalSources == base.totalSources) current.totalSources else rebased.totalSources
                if (trackId == base.trackId) {
                    trackId = current.trackId
                }
                val autoPlay = if (rebased.autoPlay == base.autoPlay) current.autoPlay else rebased.autoPlay
                val aspectRatio = if (rebased.aspectRatio == base.aspectRatio) current.aspectRatio else rebased.aspectRatio
                if (packageName == base.packageName) {
                    packageName = current.packageName
                }

                current.copy(
                    isLoading = isLoading,
                    isSearching = rebased.isSearching,
                    sourceProgress = rebased.sourceProgress,
                    subtitles = subtitles,
                    selectedSubtitle = selectedSubtitle,
                    trackId = trackId,
                    autoPlay = autoPlay,
                    aspectRatio = aspectRatio,
                    packageName = packageName,
                    searchFinished = rebased.searchFinished,
                    streams = keptStreams + addedStoredIds,
                    completedSources = completedSources,
                    totalSources = totalSources
                )
            }
        }
    }

    /**
     * Returns a message only when there are no streams, the search was not cancelled, no playable
     * source exists and at least one source failed. The wording depends on whether the media type
     * is TV or not.
     */
    fun buildErrorMessage(hasStreams: Boolean): String? = when {
        !hasStreams && !isCancelled && !hasPlayableSource && failedSources.isNotEmpty() -> {
            "Uma ou mais fontes eram de ${if (mediaType == MediaType.TV) "outro episódio ou de outra série" else "outro filme"} " +
                "(a duração não bate com a deste título) e as outras não abriram. Escolha outra fonte ou tente mais tarde."
        }
        else -> null
    }
}
