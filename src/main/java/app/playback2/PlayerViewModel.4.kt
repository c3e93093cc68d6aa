/*
 * Holds one playback session's identity and options and picks which stream to play. Callers set
 * the session fields from outside. mediaType and audioLanguage are lateinit, so toResumeKey and
 * resolveAudioLanguage throw until those are assigned. selectBestStream ranks normalized streams
 * through StreamSelector, lets it choose with the last-good preference, and may then swap in a
 * stream that follows the previous episode's provider, filename or source name. scoreStream gives
 * a standalone number built from quality, size, release tags, cache state, URL kind and host.
 */
package app.playback2

import androidx.lifecycle.ViewModel
import app.details.AutoPlayChoice2
import app.details.AutoPlayStreamDecision
import app.details.PreviousEpisodeSourceHint
import app.details.StreamSelector
import com.zenvaria.tv.data.model.MediaType
import com.zenvaria.tv.data.model.PlaybackMediaIdentity
import com.zenvaria.tv.data.model.StreamSource
import com.zenvaria.tv.data.repository.LastGoodPlaybackPreference
import com.zenvaria.tv.data.repository.StreamRepository
import com.zenvaria.tv.data.repository.TitleMatcher
import kotlin.math.min
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.sync.Mutex
import routes.StreamRoutes
import sources.StreamSources

class PlayerViewModel(
    private val streamRepository: StreamRepository,
    private val profileId: String,
    val startTimeMs: Long,
    private val deviceProfile: Lazy<DeviceProfile>,
) : ViewModel() {

    /**
     * Only selectedStream and qualityPreference are read in this class.
     */
    private val _uiState = MutableStateFlow(PlayerUiState())

    lateinit var mediaType: MediaType
    var tmdbId: Int = 0
    var season: Int? = null
    var episode: Int? = null
    var resumePosition: Long = 0L
    var autoPlayEnabled: Boolean = false
    var certification: String? = null
    var playbackSource: PlaybackMediaIdentity? = null
    var previousFilename: String? = null
    var previousSourceName: String? = null
    var previousProvider: String? = null
    var lastGoodPreference: LastGoodPlaybackPreference? = null
    var pendingJob: Job? = null
    lateinit var audioLanguage: String
    val playbackMutex = Mutex()

    fun buildFetchParams(): PlaybackMediaIdentity {
        // The identity is built once and cached in playbackSource, so later changes to tmdbId,
        // season or episode are not seen unless playbackSource is set back to null.
        return playbackSource ?: buildPlaybackSource().also { playbackSource = it }
    }

    /**
     * Returns the language to switch audio to, or null when no switch is needed, including when no
     * stream is selected yet.
     */
    fun resolveAudioLanguage(preferredLanguage: String?): String? {
        val code = PreferenceCodes.normalizeLanguageCode(preferredLanguage)
        // A blank code, "none" and any code starting with "auto" all count as no preference.
        val requested = if (code.isBlank() || code == "none" || code.startsWith("auto")) null else code
        // Portuguese variants and an unset preference both map to Brazilian Portuguese.
        val normalized = if (requested == null || requested.startsWith("pt")) "pt-br" else requested
        val selectedStream = _uiState.value.selectedStream ?: return null
        val assessment = LanguageResolver.resolveWithAddonData(selectedStream, normalized, certification)
        // The selected stream already offers the wanted language, so there is nothing to change.
        if (assessment.isPreferredLanguage) {
            return null
        }

        val currentPreferred = audioLanguage
        // With a current preference set, a switch is proposed only when it differs from the
        // normalized language. With none set, a switch is proposed only when the stream's level is
        // FOREIGN or SUBTITLED.
        if (currentPreferred.isNotBlank()) {
            if (LanguageResolver.languagesMatch(currentPreferred, normalized)) {
                return null
            }
        } else if (assessment.level != SelectionPriority.FOREIGN &&
            assessment.level != SelectionPriority.SUBTITLED
        ) {
            return null
        }

        return normalized
    }

    /**
     * Higher means better. Example: qualityScore 3, a 2 GiB file, cached, http URL, no tags, host
     * penalty 0 on a normal device gives 3000 + 4 + 500 + 100 = 3604.
     */
    fun scoreStream(stream: StreamSource): Int {
        val combined = buildSearchKey(stream)
        // Assessing against "none" means only the quality score matters here, not any language
        // preference.
        val assessment = LanguageResolver.resolveWithAddonData(stream, "none", null)
        var score = assessment.qualityScore * 1000

        // One point per 512 MiB of file size, capped at 240.
        val sizeBytes = parseSizeBytes(stream.size())
        if (sizeBytes > 0L) {
            score += min(240, (sizeBytes / 536870912L).toInt())
        }

        val isLocalAudio = LanguageResolver.isLocalAudio(stream)
        if (isLocalAudio) {
            score -= 600
        }

        // Tag bonuses stack, so a bluray remux x265 release gains 60 + 80 + 30 = 170.
        if (combined.contains("web-dl") || combined.contains("webrip")) score += 50
        if (combined.contains("bluray") || combined.contains("blu-ray")) score += 60
        if (combined.contains("remux")) score += 80
        if (combined.contains("dolby vision") || combined.contains(" dovi") || combined.contains(" dv ")) score += 30
        if (combined.contains("x265") || combined.contains("hevc") || combined.contains("h265")) score += 30
        if (combined.contains("x264") || combined.contains("h264")) score += 20

        val metadata = stream.meta()
        if (metadata?.isCached == true || combined.contains(" rd+")) score += 500
        if (metadata?.isDegraded == true) {
            score -= 150
        }

        val directUrl = stream.url()
        // The http prefix check also accepts https URLs.
        if (directUrl != null && !directUrl.isBlank() && directUrl.startsWith("http", ignoreCase = true)) score += 100
        if (stream.url()?.startsWith("magnet:", ignoreCase = true) == true) score -= 800

        // The repository's host penalty is added exactly as it returns it.
        score += streamRepository.hostPenalty(stream.host())
        // Low-RAM devices push heavy streams down and lift lighter ones. A qualityScore 4 HEVC
        // stream loses 3500 + 2000 = 5500. A qualityScore 3 x264 stream gains 450 + 350 = 800 on
        // top of its normal x264 bonus.
        if (streamRepository.isLowRamDevice()) {
            if (assessment.qualityScore >= 4) score -= 3500
            if (combined.contains("x265") || combined.contains("hevc") || combined.contains("h265")) score -= 2000
            if (combined.contains("remux") || combined.contains("dolby vision") || combined.contains(" dovi") || combined.contains(" dv ")) score -= 700
            if (combined.contains("x264") || combined.contains("h264")) score += 450
            if (assessment.qualityScore == 2 || assessment.qualityScore == 3) score += 350
        }

        return score
    }

    /**
     * season and episode stay null unless they were set, so this key carries them only when the
     * session has them.
     */
    fun toResumeKey(): PlaybackSessionIdentity {
        return PlaybackSessionIdentity(
            mediaType.name,
            tmdbId,
            season,
            episode,
            profileId,
        )
    }

    /**
     * Returns the stream to play, StreamSelector's own choice and the hint match, which is null
     * when the previous-episode hint was not applied.
     */
    fun selectBestStream(
        preferredLanguage: String,
        useSessionHints: Boolean,
        streams: List<StreamSource>,
    ): AutoPlayStreamDecision {
        val mediaKey = TitleMatcher.buildKey(buildFetchParams())
        // With useSessionHints false, neither the last-good preference nor the previous-episode
        // hint takes part.
        val lastGood = if (useSessionHints) lastGoodPreference else null
        val maxQuality = PreferenceCodes.toQualityLimit(_uiState.value.qualityPreference)
        val lowRam = streamRepository.isLowRamDevice()
        val profile = deviceProfile.value
        // certification is passed wherever the selector takes an original-language argument.
        val originalLanguage = certification
        val isHostBad: (StreamSource) -> Boolean = streamRepository::isPlaybackHostTemporarilyBad
        val hint = if (useSessionHints) {
            PreviousEpisodeSourceHint(previousProvider, previousFilename, previousSourceName)
        } else {
            null
        }
        // Wraps the preference as a predicate for StreamSelector.choose. It is null when there is
        // no preference.
        val lastGoodMatcher = lastGood?.let { preference -> { stream: StreamSource -> preference.matches(stream) } }
        val lastGoodConfirmed = lastGood != null && lastGood.isConfirmed

        val candidates = StreamSources.normalize(streams)
        // Bad hosts are only moved down, not removed, and the empty set means excludeStreams drops
        // nothing here.
        val ranked = StreamSelector.rank(
            StreamSelector.deprioritizeBadHosts(StreamSelector.excludeStreams(candidates, emptySet()), isHostBad),
            maxQuality,
            preferredLanguage,
            lowRam,
            profile,
            originalLanguage,
        )
        val choice: AutoPlayChoice2 = StreamSelector.choose(ranked, preferredLanguage, lastGoodMatcher, lastGoodConfirmed)
        val best = ranked.firstOrNull()
        val chosenStream = choice.stream
        // The hint is tried only when at least one stream ranked, choose did not report using the
        // last-good stream, and hints are enabled.
        if (best != null && choice.lastGoodStatus != "used" && hint != null) {
            var provider = hint.provider
            var filename = hint.filename
            var sourceName = hint.sourceName
            // When every hint part is blank, matching is skipped and the plain choice is returned
            // below. Blank parts become null so they are treated as absent.
            if (!provider.isNullOrBlank() || !filename.isNullOrBlank() || !sourceName.isNullOrBlank()) {
                if (provider.isNullOrBlank()) provider = null
                if (filename.isNullOrBlank()) filename = null
                if (sourceName.isNullOrBlank()) sourceName = null

                // If the best stream is itself on a bad host, candidates on bad hosts are allowed
                // as well.
                val bestOnBadHost = isHostBad(best.stream)
                // Each candidate is expanded into its routes, and only playable routes are ranked
                // again.
                val routes = candidates
                    .flatMap { StreamRoutes.expand(it) }
                    .filter { route -> io.sentry.config.a_2.I(route, mediaKey) && StreamSelector.isPlayable(route) }
                // Only streams ranked no better than the automatic pick may follow the previous source.
                val sameTierStreams = StreamSelector.rank(routes, maxQuality, preferredLanguage, lowRam, profile, originalLanguage)
                    .filter { candidate ->
                        candidate.rank <= best.rank &&
                            candidate.components.qualityTier <= best.components.qualityTier &&
                            candidate.components.sizeTier <= best.components.sizeTier &&
                            candidate.components.languageMatch == best.components.languageMatch &&
                            candidate.components.codecTier <= best.components.codecTier &&
                            (bestOnBadHost || !isHostBad(candidate.stream))
                    }
                    .map { it.stream }

                // Lookup order is provider plus filename, then provider alone, then filename plus
                // source name, then filename alone. For example, when no same-tier stream comes
                // from the provider, the filename checks decide.
                val hintMatch: StreamSource? = if (sameTierStreams.isNotEmpty()) {
                    var match = if (provider != null) {
                        sameTierStreams.firstOrNull {
                            it.meta()?.provider == provider && StreamSelector.matchesFilename(it, filename)
                        } ?: sameTierStreams.firstOrNull { it.meta()?.provider == provider }
                    } else {
                        null
                    }
                    if (match == null) {
                        match = if (filename == null && sourceName == null) {
                            null
                        } else {
                            sameTierStreams.firstOrNull {
                                StreamSelector.matchesFilename(it, filename) &&
                                    (sourceName == null || it.sourceName() == sourceName)
                            } ?: if (filename == null) {
                                null
                            } else {
                                sameTierStreams.firstOrNull { StreamSelector.matchesFilename(it, filename) }
                            }
                        }
                    }
                    match
                } else {
                    null
                }
                // A hint match replaces the chooser's stream, but the chooser's decision is still
                // returned alongside it.
                return AutoPlayStreamDecision(hintMatch ?: chosenStream, choice, hintMatch)
            }
        }
        // This is reached when there are no ranked streams, the last-good stream was used, or
        // hints are off.
        return AutoPlayStreamDecision(chosenStream, choice, null)
    }
}
