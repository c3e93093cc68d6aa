/*
 * Holds the identity of the title being played in plain mutable fields, and most methods here read
 * those fields, so `mediaType` must be set before any of them run. Telemetry methods build their
 * payloads from that identity and the current UI state. Lookups for adjacent episodes, external
 * ids, audio language and duration fall back to null or empty values when they fail.
 * `isCurrentRequest` lets callers check whether a finished async result still matches the latest
 * request id and identity. Offer state is kept per identity key, so a state recorded under an
 * older key reads as IDLE.
 */
package app.playback2

import android.content.Context
import android.os.SystemClock
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.offer.OfferTracker
import app.settings.settingsDataStore
import app.telemetry.BlockTelemetry
import app.telemetry.PlayAttempt
import app.telemetry.SwitchTelemetry
import app.telemetry.TelemetryClient
import com.zenvaria.tv.data.api.TmdbService
import com.zenvaria.tv.data.model.Episode
import com.zenvaria.tv.data.model.EpisodeIdentity
import com.zenvaria.tv.data.model.MediaType
import com.zenvaria.tv.data.model.Stream2
import com.zenvaria.tv.data.repository.IptvRepository
import com.zenvaria.tv.data.repository.LauncherRepository
import com.zenvaria.tv.data.repository.MediaDetailsRepository
import com.zenvaria.tv.data.repository.ProfileManager
import com.zenvaria.tv.data.repository.ProfileRepository
import com.zenvaria.tv.data.repository.RefreshRepository
import com.zenvaria.tv.data.repository.StreamRepository
import com.zenvaria.tv.data.repository.UnreleasedSeriesBlock
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.json.JSONObject

class PlayerViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val profileManager: ProfileManager,
    private val mediaDetailsRepository: MediaDetailsRepository,
    private val streamRepository: StreamRepository,
    private val launcherRepository: LauncherRepository,
    private val tmdbService: TmdbService,
    private val profileRepository: ProfileRepository,
    private val refreshRepository: RefreshRepository,
    private val telemetryClient: TelemetryClient,
    private val iptvRepository: IptvRepository
) : ViewModel() {

    // ==========================================================================
    // IDENTITY / SCALAR STATE
    // ==========================================================================
    lateinit var mediaType: MediaType
    /**
     * Zero or below means no title, and both adjacent-episode lookups return null in that case.
     */
    var tmdbId: Int = 0
    var season: Int? = null
    var episode: Int? = null
    /**
     * When set, its season and episode take precedence over the separate `season` and `episode`
     * fields in the adjacent-episode lookups.
     */
    var episodeIdentity: EpisodeIdentity? = null

    // Title override for reports; the UI state title is used while this is blank.
    var displayTitle: String = ""
    var originalLanguage: String? = null

    // Runtime cache keyed by "type:tmdbId:season:episode".
    var runtimeCacheKey: String? = null
    /**
     * Holds a single entry that `resolveDurationMs` overwrites whenever the key changes. A cached
     * zero is never served, so it is fetched again.
     */
    var cachedRuntimeMs: Long = 0L

    /**
     * Consumed and cleared by `finishPlayAttempt`.
     */
    var playAttempt: PlayAttempt? = null
    var attemptWatchdogJob: Job? = null
    /**
     * Only one pending message exists at a time, because `showMessage` cancels the previous job
     * first.
     */
    var messageJob: Job? = null

    // ---- request counter ---------------------------------------------------
    private val playbackRequestId: AtomicLong = AtomicLong(0L)

    private val offerTracker: OfferTracker = OfferTracker()

    val eventBus: PlayerEventBus = PlayerEventBus()

    private val _uiState = MutableStateFlow(PlayerUiState())
    val uiState: StateFlow<PlayerUiState> = _uiState.asStateFlow()

    private val _playbackState = MutableStateFlow(PlaybackState())
    val playbackState: StateFlow<PlaybackState> = _playbackState.asStateFlow()

    /**
     * Revision and source label are read when this is called, not when the coroutine runs, so
     * `postMessage` receives the session values current at the request.
     */
    fun showMessage(message: String) {
        messageJob?.cancel()
        val revision = _uiState.value.sessionRevision
        val sourceLabel = _uiState.value.sourceLabel
        messageJob = viewModelScope.launch {
            postMessage(revision, sourceLabel, message)
        }
    }

    fun reportStreamSwitch(
        kind: String?,
        reason: SwitchReason,
        from: Stream2?,
        to: Stream2?,
        positionMs: Long,
        durationMs: Long,
        manual: Boolean,
        switchNumber: Int,
        stats: StallStats?,
        lowerQuality: Boolean,
        network: String
    ) {
        // Any exception while building the payload drops the report silently, including access to
        // `mediaType` before it is set. Example: positionMs 90,500 becomes position_s 90, and a
        // negative position becomes 0.
        val payload = runCatching {
            // The budget test is strict, so a duration of exactly 5,400,000 ms gets 5. Bandwidth
            // and bitrate are divided by 1000, so 2,500,000 bps is reported as 2500.
            JSONObject()
                .put("kind", kind)
                .put("reason", reason.code)
                .put("media_type", if (mediaType == MediaType.TV) "series" else "movie")
                .put("tmdb_id", tmdbId)
                .put("season", season ?: JSONObject.NULL)
                .put("episode", episode ?: JSONObject.NULL)
                .put("title", _uiState.value.title.take(120))
                .put("position_s", (positionMs / 1000L).coerceAtLeast(0L))
                .put("duration_s", (durationMs / 1000L).coerceAtLeast(0L))
                .put("manual", manual)
                .put("switch_number", switchNumber)
                // Titles longer than 90 minutes get the larger correction budget.
                .put("budget", if (durationMs > 5400000L) 10 else 5)
                .put("lower_quality", lowerQuality)
                .put("network", network.take(16))
                .put("stall_ms", stats?.stallMs ?: 0L)
                .put("stalls", stats?.stalls ?: 0)
                .put("stalled_ms", stats?.stalledMs ?: 0L)
                .put("bandwidth_kbps", (stats?.bandwidthBps ?: 0L) / 1000L)
                .put("bitrate_kbps", (stats?.bitrateBps ?: 0L) / 1000L)
                .put("from", streamToJson(from) ?: JSONObject.NULL)
                .put("to", streamToJson(to) ?: JSONObject.NULL)
                .put("occurred_at_ms", System.currentTimeMillis())
        }.getOrNull() ?: return
        SwitchTelemetry.report(telemetryClient, payload)
    }

    fun reportUnreleasedBlock(block: UnreleasedSeriesBlock, detail: String?) {
        val profileId = profileManager.getActiveProfileId()
        val title = if (displayTitle.isBlank()) _uiState.value.title else displayTitle
        // The profile id is read at report time, so it reflects whichever profile is active then.
        BlockTelemetry.report(context, telemetryClient, profileId, tmdbId, title, block, detail)
    }

    /**
     * Moves the current key to OFFERED only if it is in IDLE. The returned Boolean comes straight
     * from `offerTracker.transition`.
     */
    fun markOffered(): Boolean {
        val key = offerKey()
        return offerTracker.transition(key, setOf(OfferState.IDLE), OfferState.OFFERED)
    }

    /**
     * Clearing the field first makes repeat calls return at once. Outcomes are checked in order:
     * started, then failed if the UI shows an error, then abandoned. Example: an attempt begun
     * 2000 ms ago with no start and no error reports nothing.
     */
    fun finishPlayAttempt() {
        val attempt = playAttempt ?: return
        playAttempt = null
        attemptWatchdogJob?.cancel()
        if (attempt.reported) return
        if (attempt.started) {
            reportAttempt(attempt, "started")
            return
        }
        if (_uiState.value.error != null) {
            reportAttempt(attempt, "failed")
            return
        }
        if (SystemClock.elapsedRealtime() - attempt.startedAtMs >= 3000L) {
            reportAttempt(attempt, "abandoned")
        }
    }

    /**
     * Any failure inside `runGuarded` yields null, the same as a non-TV title or a missing season
     * or episode.
     */
    suspend fun resolveAdjacentEpisodeIds(offset: Int): Any? {
        if (mediaType != MediaType.TV || tmdbId <= 0) return null
        val season = episodeIdentity?.season ?: this.season ?: return null
        val episode = episodeIdentity?.episode ?: this.episode ?: return null
        return runGuarded {
            mediaDetailsRepository.getAdjacentEpisodeIds(tmdbId, season, episode, offset)
        }.getOrNull()
    }

    suspend fun resolveAdjacentEpisodeLabel(offset: Int): EpisodeLabel? {
        if (mediaType != MediaType.TV || tmdbId <= 0) return null
        val season = episodeIdentity?.season ?: this.season ?: return null
        val episode = episodeIdentity?.episode ?: this.episode ?: return null
        val adjacent: Episode = runGuarded {
            mediaDetailsRepository.getAdjacentEpisode(tmdbId, season, episode, offset)
        }.getOrNull() ?: return null
        val name = adjacent.name
        return EpisodeLabel(
            adjacent.seasonNumber,
            adjacent.episodeNumber,
            if (!name.isBlank()) name else null
        )
    }

    /**
     * Cancellation is rethrown so coroutine cancellation still propagates. Any other failure
     * yields both ids as null.
     */
    suspend fun fetchExternalIds(id: Int, mediaType: MediaType): ExternalIds {
        return try {
            val ids = when (mediaType) {
                MediaType.MOVIE -> tmdbService.getMovieExternalIds(id, "")
                MediaType.TV -> tmdbService.getTvExternalIds(id, "")
            }
            ExternalIds(ids.imdbId, ids.tvdbId)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            ExternalIds(null, null)
        }
    }

    /**
     * A failed settings read counts as no saved language, and the resolver then works from
     * `originalLanguage` alone.
     */
    suspend fun resolveAudioLanguage(): String? {
        val savedLanguage = runCatching {
            context.settingsDataStore.data.first()[profileManager.profileKey("default_audio_language")]
        }.getOrNull()
        return AudioLanguageResolver.resolve(savedLanguage, originalLanguage)
    }

    fun isCurrentRequest(
        tmdbId: Int,
        requestId: Long,
        mediaType: MediaType,
        season: Int?,
        episode: Int?
    ): Boolean {
        // All five values must match, and null season or episode equals null. Example: a result
        // started under request 3 is stale once the counter reaches 4, even for the same title.
        return requestId == playbackRequestId.get() &&
            this.mediaType == mediaType &&
            this.tmdbId == tmdbId &&
            this.season == season &&
            this.episode == episode
    }

    /**
     * Example keys are "TV:1399:1:2" for an episode and "MOVIE:603::" for a film, where the empty
     * parts stand for null. A runtime of 2820 s becomes 2,820,000 ms, and a negative result is
     * clamped to 0.
     */
    suspend fun resolveDurationMs(knownDurationMs: Long): Long {
        if (knownDurationMs > 0L) return knownDurationMs
        val key = listOf(
            mediaType.name,
            tmdbId.toString(),
            season?.toString() ?: "",
            episode?.toString() ?: ""
        ).joinToString(":")
        if (runtimeCacheKey == key) {
            val cached = cachedRuntimeMs
            if (cached > 0L) return cached
        }
        val runtimeMs = fetchRuntimeSeconds(mediaType, tmdbId, season, episode).toLong() * 1000L
        runtimeCacheKey = key
        cachedRuntimeMs = runtimeMs.coerceAtLeast(0L)
        return cachedRuntimeMs
    }

    fun isOffered(): Boolean {
        val key = offerKey()
        // A snapshot stored under a different key is treated as IDLE, so an offer made for an
        // earlier title does not count for the current one.
        val snapshot = (offerTracker.current as AtomicReference<*>).get() as OfferSnapshot
        return (if (snapshot.key == key) snapshot.state else OfferState.IDLE) == OfferState.OFFERED
    }
}
