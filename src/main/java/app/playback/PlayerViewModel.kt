/*
 * Holds the player's screen state in a StateFlow and provides helpers for choosing streams and
 * subtitles and for describing them. Subtitle tracks are filtered by the primary and secondary
 * languages stored in DataStore. Streams are expanded into candidates, stripped of blocked sources
 * where possible, and ranked. Mutable fields such as the pending subtitle, the last fallback
 * stream and the running jobs are shared between these methods. mediaType stays unset until
 * assigned, so readers must check it first, as buildErrorAttributes does.
 */
package playback

import android.content.Context
import androidx.lifecycle.ViewModel
import com.zenvaria.tv.data.model.MediaType
import com.zenvaria.tv.data.model.Stream2
import com.zenvaria.tv.data.model.SubtitleTrack
import com.zenvaria.tv.data.repository.AddonRepository
import com.zenvaria.tv.data.repository.AiringClock
import com.zenvaria.tv.data.repository.MediaRepository
import com.zenvaria.tv.data.repository.PlaybackPreferences
import com.zenvaria.tv.data.repository.PlaybackRepository
import com.zenvaria.tv.data.repository.ProfileRepository
import com.zenvaria.tv.data.repository.SettingsRepository
import com.zenvaria.tv.data.repository.SourceStatusFilter
import com.zenvaria.tv.data.repository.StreamRepository
import com.zenvaria.tv.data.repository.SubtitleRepository
import com.zenvaria.tv.data.repository.UnreleasedSeriesBlock
import com.zenvaria.tv.data.repository.WatchHistoryRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import iptv.IptvVodRepository
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import messages.UnreleasedMessages
import resolver.IptvPlaybackResolver
import resolver.ResolvedPlayback
import settings.dataStore
import streams.expandCandidates
import tracking.LoadTracker

@HiltViewModel
class PlayerViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val settingsRepository: SettingsRepository,
    private val mediaRepository: MediaRepository,
    private val streamRepository: StreamRepository,
    private val playbackRepository: PlaybackRepository,
    private val watchHistoryRepository: WatchHistoryRepository,
    private val profileRepository: ProfileRepository,
    private val subtitleRepository: SubtitleRepository,
    private val addonRepository: AddonRepository,
    private val iptvVodRepository: IptvVodRepository,
    private val iptvPlaybackResolver: IptvPlaybackResolver,
    private val preferences: PlaybackPreferences,
) : ViewModel() {

    /**
     * Every update replaces the whole value, either with a copy or with a fresh PlayerUiState, so
     * collectors always see one consistent snapshot.
     */
    private val _uiState = MutableStateFlow(PlayerUiState())
    val uiState: StateFlow<PlayerUiState> = _uiState

    /**
     * Reading this before it is assigned throws, which is why buildErrorAttributes checks
     * isInitialized and reports "unknown" instead.
     */
    private lateinit var mediaType: MediaType
    private var season: Int? = null
    private var episode: Int? = null
    private var currentTitle: String? = null
    private var currentBackdrop: String? = null
    private var displayTitle: String? = null

    /**
     * shouldAllowSourceSwitch compares this with the selected stream and refuses a switch while
     * that fallback is playing.
     */
    private var lastFallbackStream: Stream2? = null
    private var pendingPlayback: ResolvedPlayback? = null
    private var loadJob: Job? = null
    private var autoSelectJob: Job? = null
    private val loadTracker = LoadTracker()

    /**
     * restorePendingSubtitle reads this track and sets the two flags below; it does nothing while
     * this is null.
     */
    private var pendingSubtitle: SubtitleTrack? = null
    private var subtitleRestored: Boolean = false
    private var subtitleRestorePending: Boolean = false
    private val subtitleSelection = SubtitleSelectionState()

    /**
     * Keeps only subtitle tracks that match the preferred subtitle languages, when filtering is enabled.
     * Falls back to the unfiltered list when nothing matches.
     */
    suspend fun filterSubtitlesByLanguage(tracks: List<SubtitleTrack>): List<SubtitleTrack> {
        // If reading the preferences fails for any reason, the tracks are returned unfiltered
        // rather than the error being passed on.
        val prefs = runCatching { context.dataStore.data.first() }.getOrNull() ?: return tracks
        // A missing setting counts as enabled, so filtering applies by default.
        if (prefs[settingsRepository.booleanKey("filter_subtitles_by_lang")] ?: true) {
            val primary = prefs[settingsRepository.stringKey("default_subtitle")]?.trim() ?: ""
            val secondary = prefs[settingsRepository.stringKey("secondary_subtitle")]?.trim() ?: ""
            // Languages set to off are dropped, each remaining one is expanded to its aliases, and
            // blanks and duplicates are removed. If nothing is left, the filter is skipped.
            val wanted = listOf(primary, secondary)
                .filterNot { isOffLanguage(it) }
                .flatMap { languageAliases(normalizeLanguage(it)) }
                .filterNot { it.isBlank() }
                .distinct()
            if (wanted.isNotEmpty()) {
                // Embedded tracks are always kept. Other tracks match on an exact alias, or on a
                // plain substring for codes longer than two letters. For example, "english"
                // matches the label "English (SDH)", while "en" must match a token exactly, so it
                // cannot match inside "french".
                val matching = tracks.filter { track ->
                    track.isEmbedded || wanted.any { lang ->
                        val aliases = buildSet {
                            add(normalizeLanguage(track.language))
                            add(normalizeLanguage(track.label))
                            StreamPatterns.LANGUAGE_TOKEN.findAll(track.language + " " + track.label)
                                .map { normalizeLanguage(it.value) }
                                .filter { it.isNotBlank() }
                                .forEach { add(it) }
                        }
                        lang in aliases || (lang.length > 2 &&
                            (track.language.lowercase().contains(lang) || track.label.lowercase().contains(lang)))
                    }
                }
                // Matching tracks are de-duplicated by id. If none match, the full list is
                // returned so the user is never left with no subtitles.
                val unique = matching.distinctBy { it.id }
                if (unique.isNotEmpty()) {
                    return unique
                }
            }
        }
        return tracks
    }

    /** Whether the playback position is far enough (35% of the runtime) to allow switching sources. */
    suspend fun shouldAllowSourceSwitch(position: Long): Boolean {
        val selected = _uiState.value.selectedStream
        // While the fallback stream is the one playing, switching is always refused, whatever the
        // position.
        if (selected != null && lastFallbackStream == selected) {
            return false
        }
        // A position of zero or less counts as not started and always allows a switch.
        if (position <= 0L) {
            return true
        }
        // If fetching the runtime fails, it counts as 0 (unknown), which allows the switch.
        // Example: with a runtime of 100, positions below 35 are refused.
        val runtime = runCatching { fetchRuntimeMinutes(0L) }.getOrDefault(0L)
        return !(runtime > 0L && position < runtime * 0.35)
    }

    fun sourceKind(stream: Stream2?): String {
        if (stream == null) {
            return "none"
        }
        val addonId = stream.addonId
        val url = stream.url?.trim() ?: ""
        // Checks run in order: the IPTV addon id wins first. A magnet URL or a non-blank infoHash
        // gives "p2p", then an http or https URL gives "http". For example, an empty URL with an
        // infoHash "abc" is classed as "p2p".
        if (addonId == "iptv_xtream_vod") {
            return "iptv_vod"
        }
        if (!url.startsWith("magnet:", ignoreCase = true)) {
            val infoHash = stream.infoHash
            if (infoHash == null || infoHash.isBlank()) {
                if (!url.startsWith("http://", ignoreCase = true) && !url.startsWith("https://", ignoreCase = true)) {
                    return "unknown"
                }
                return "http"
            }
        }
        return "p2p"
    }

    fun streamSearchText(stream: Stream2): String {
        // Quality, title and the optional filename are joined with spaces and lowercased so that
        // keyword matching ignores case.
        return buildString {
            append(stream.quality)
            append(' ')
            append(stream.title)
            stream.meta?.filename?.let {
                append(' ')
                append(it)
            }
        }.lowercase()
    }

    fun compatibilityFor(
        cache: HashMap<Stream2, StreamCompatibility>,
        profileKey: String,
        stream: Stream2,
    ): StreamCompatibility {
        // The cache key is the stream alone and does not include profileKey, so one cache must
        // serve only one profile.
        return cache.getOrPut(stream) { getCompatibility(stream, profileKey) }
    }

    fun rankStreamsForFallback(streams: List<Stream2>, current: Stream2): List<Stream2> {
        // The two fixed flags select the fallback mode of the shared ranking function.
        return rankStreams(streams, current, true, false)
    }

    /** Stops any running load and shows why the requested series cannot be played yet. */
    fun showUnreleasedBlock(block: UnreleasedSeriesBlock, title: String?) {
        // The counter is bumped before the jobs are cancelled, and the pending playback is dropped
        // so it cannot start afterwards.
        loadTracker.counter.incrementAndGet()
        autoSelectJob?.cancel()
        pendingPlayback = null
        loadJob?.cancel()
        // When no title is passed, displayTitle is used instead.
        val message = UnreleasedMessages.describe(block, title ?: displayTitle, AiringClock.today())
        // A fresh state clears the streams, the selection and the subtitles, keeping only the
        // title and the backdrop.
        _uiState.value = PlayerUiState(
            isLoading = false,
            isBuffering = false,
            title = currentTitle,
            backdropUrl = currentBackdrop,
            errorMessage = message,
        )
        reportBlock(block, "player")
    }

    /** Parses a human readable size such as "1,4 GB" or "700 MiB" into bytes; 0 when unknown. */
    fun parseSizeBytes(text: String): Long {
        if (!text.isBlank()) {
            val upper = text.uppercase()
            // Commas become dots and runs of whitespace collapse to one space, so "1,4  gb"
            // becomes "1.4 GB" before matching.
            val normalized = StreamPatterns.WHITESPACE.replace(upper.replace(",", "."), " ")
            // The three patterns are tried in order and the first that yields a number wins.
            StreamPatterns.SIZE_WITH_UNIT.find(normalized)?.let { match ->
                val value = match.groupValues[1].toDoubleOrNull()
                if (value != null) {
                    return toBytes(value, match.groupValues[2])
                }
            }
            StreamPatterns.BINARY_SIZE.find(normalized)?.let { match ->
                val value = match.groupValues[1].toDoubleOrNull()
                if (value != null) {
                    // The binary-unit suffix is rewritten, so "700 MIB" passes the unit "MB" to
                    // toBytes.
                    return toBytes(value, match.groupValues[2].replace("IB", "B"))
                }
            }
            // A bare integer is taken as a byte count, used as it stands.
            StreamPatterns.PLAIN_BYTES.find(normalized)?.let { match ->
                val value = match.groupValues[1].toLongOrNull()
                if (value != null) {
                    return value
                }
            }
        }
        // Blank or unmatched text gives 0.
        return 0L
    }

    fun pickBestStream(profileKey: String, streams: List<Stream2>): Stream2? {
        if (streams.isEmpty()) {
            return null
        }
        var candidates = ArrayList<Stream2>()
        for (stream in streams) {
            // Each input stream may expand into several candidates, and all of them are ranked
            // together.
            candidates.addAll(expandCandidates(stream))
        }
        // Prefer candidates that are not filtered out by source status, if any remain.
        if (candidates.any { SourceStatusFilter.isBlocked(it) }) {
            val allowed = candidates.filterNotTo(ArrayList()) { SourceStatusFilter.isBlocked(it) }
            if (allowed.isNotEmpty()) {
                candidates = allowed
            }
        }
        // Gives the top-ranked candidate, or null when ranking leaves nothing.
        return rankStreams(profileKey, candidates).firstOrNull()
    }

    fun buildErrorAttributes(
        phase: String,
        stream: Stream2?,
        extras: Map<String, String>,
    ): LinkedHashMap<String, String> {
        // A null stream reports "none", while a blank field reports "unknown".
        val addonId = stream?.addonId?.let { if (it.isBlank()) "unknown" else it } ?: "none"
        val quality = stream?.quality?.let { if (it.isBlank()) "unknown" else it } ?: "none"
        val streamCount = _uiState.value.streams.size.toString()
        val selectedUrl = _uiState.value.selectedUrl
        val attributes = linkedMapOf(
            "error_area" to "PlayerViewModel",
            "playback_phase" to phase,
            "media_type" to (if (::mediaType.isInitialized) mediaType.name.lowercase() else "unknown"),
            "has_season" to (season != null).toString(),
            "has_episode" to (episode != null).toString(),
            "source_kind" to sourceKind(stream),
            "addon_id" to addonId,
            "quality" to quality,
            "stream_count" to streamCount,
            "has_selected_url" to (!(selectedUrl == null || selectedUrl.isBlank())).toString(),
        )
        // Extras are added last, so any key they share with the defaults overwrites it. The linked
        // map keeps insertion order.
        attributes.putAll(extras)
        return attributes
    }

    fun restorePendingSubtitle() {
        val track = pendingSubtitle ?: return
        // The restored flag is set and the pending flag is cleared, but pendingSubtitle itself is
        // left as it is.
        subtitleRestored = true
        val language = _uiState.value.subtitleLanguage
        // A blank UI language leaves the previously stored selection language in place.
        if (!language.isBlank()) {
            subtitleSelection.language = language
        }
        subtitleSelection.userChosen = true
        // Persisting happens after userChosen is set, so the stored choice is marked as the user's
        // own.
        subtitleSelection.persist()
        subtitleRestorePending = false
        _uiState.value = _uiState.value.copy(
            selectedSubtitle = track,
            subtitlesEnabled = true,
            subtitleUserSelected = true,
        )
    }
}
