package app.playback2

import android.content.Context
import androidx.lifecycle.ViewModel
import app.core.dataStore
import app.sync3.PrimeHubApi
import com.zenvaria.tv.data.api.TmdbService
import com.zenvaria.tv.data.model.Device
import com.zenvaria.tv.data.model.MediaType
import com.zenvaria.tv.data.model.PlaybackMediaIdentity
import com.zenvaria.tv.data.model.Stream2
import com.zenvaria.tv.data.repository.CatalogRepository2
import com.zenvaria.tv.data.repository.CounterKeys
import com.zenvaria.tv.data.repository.IptvRepository
import com.zenvaria.tv.data.repository.KidsContentRepository
import com.zenvaria.tv.data.repository.ProfileManager
import com.zenvaria.tv.data.repository.ProfileRepository
import com.zenvaria.tv.data.repository.StreamRepository
import com.zenvaria.tv.data.repository.TraktRepository
import kotlinx.coroutines.flow.first
import java.net.URI
import java.time.LocalDate
import java.util.Locale
import java.util.concurrent.atomic.AtomicLong

/**
 * Holds playback state in mutable fields; the runtime loaders read mediaType, tmdbId, season and
 * episode, so these must be assigned before either loader is called.
 */
class PlaybackViewModel(
    val context: Context,
    private val settingsRepository: ProfileManager,
    val mediaRepository: CatalogRepository2,
    val streamRepository: StreamRepository,
    private val watchHistory: TraktRepository,
    val apiService: TmdbService,
    val profileRepository: ProfileRepository,
    val subtitleRepository: CounterKeys,
    val addonRepository: KidsContentRepository,
    val preferences: PrimeHubApi,
    val addonRepository2: IptvRepository
) : ViewModel() {

    companion object {
        // Builds a stable identity key for a stream: info hash (with file index),
        // then video hash, file name, source and finally the URL without its query.
        fun streamIdentityKey(stream: Stream2?): String? {
            // A null stream, or one where every candidate field is blank, yields null. Example:
            // infoHash " ABC " with fileIndex 2 gives "abc:2".
            if (stream != null) {
                val hash = stream.infoHash?.trim()?.lowercase(Locale.ROOT) ?: ""
                if (hash.isNotBlank()) {
                    val index = stream.fileIndex
                    if (index != null) {
                        // The file index keeps different files inside the same torrent apart.
                        return "$hash:$index"
                    }
                    return hash
                }
                val videoHash = stream.behaviorHints?.videoHash?.trim() ?: ""
                if (videoHash.isNotBlank()) {
                    // The prefixes keep keys from different tiers from colliding.
                    return "vh:$videoHash"
                }
                val filename = stream.behaviorHints?.filename?.trim() ?: ""
                if (filename.isNotBlank()) {
                    return "fn:" + filename.lowercase(Locale.ROOT)
                }
                val source = stream.source.trim()
                if (source.isNotBlank()) {
                    return "src:" + source.lowercase(Locale.ROOT)
                }
                val url = stream.url?.trim() ?: ""
                if (url.isNotBlank()) {
                    return "url:" + url.substringBefore('?').lowercase(Locale.ROOT)
                }
            }
            return null
        }

        // Converts a size given in a binary unit (KB, MB, GB, TB) to bytes.
        fun sizeToBytes(value: Double, unit: String): Long = when (unit) {
            "TB" -> (value * 1024.0 * 1024.0 * 1024.0 * 1024.0).toLong()
            "GB" -> (value * 1024.0 * 1024.0 * 1024.0).toLong()
            "MB" -> (value * 1024.0 * 1024.0).toLong()
            "KB" -> (value * 1024.0).toLong()
            else -> value.toLong()
        }

        /**
         * The two Portuguese codes count as interchangeable, with the requested one first. Any
         * other code is returned alone and unchanged, so matching is case-sensitive.
         */
        fun languageVariants(language: String): List<String> {
            if (language == "pt-br") {
                return listOf("pt-br", "pt")
            }
            if (language == "pt") {
                return listOf("pt", "pt-br")
            }
            return listOf(language)
        }

        // Prefers English tracks, then tracks with any language, then all tracks.
        fun pickDefaultSubtitle(subtitles: List<Device>): Device? {
            val english = subtitles.filter { normalizeLanguage(it.language) == "en" }
            val fromEnglish = pickPreferredSubtitle(english)
            if (fromEnglish != null) {
                return fromEnglish
            }
            val withLanguage = subtitles.filter { it.language.isNotBlank() }
            val fromLabelled = pickPreferredSubtitle(withLanguage)
            if (fromLabelled != null) {
                return fromLabelled
            }
            // Only this last fallback may return an unsupported track. An empty list yields null.
            return pickPreferredSubtitle(subtitles) ?: subtitles.firstOrNull { !isForcedSubtitle(it) }
        }

        /**
         * Tries supported tracks that are not forced and whose label does not match "SDH" or "CC",
         * then any supported track that is not forced. Returns null when neither exists.
         */
        fun pickPreferredSubtitle(subtitles: List<Device>): Device? {
            val supported = subtitles.filter { it.isSupported }
            return supported.firstOrNull {
                !(isForcedSubtitle(it) || ug.r_2.p0(it.label, "SDH") || ug.r_2.p0(it.label, "CC"))
            } ?: supported.firstOrNull { !isForcedSubtitle(it) }
        }

        fun isForcedSubtitle(subtitle: Device): Boolean {
            // A label containing "forced" in any case counts, even when the flag is false.
            return subtitle.isForced || subtitle.label.contains("forced", ignoreCase = true)
        }
    }

    var tmdbId: Int = 0
    private var season: Int? = null
    private var resumePosition: Long = 0L
    var episode: Int? = null
    var lastPosition: Long = 0L
    private var hasFailed = false
    var allowTorrents = false
    var mediaId: String? = null
    var imdbId: String? = null
    var mediaTitle: String? = null
    var posterUrl: String? = null
    var backdropUrl: String? = null
    var lastSeason: Int? = null
    var logoUrl: String? = null
    private var lastEpisode: Int? = null
    var durationVerified = false
    var episodeTitle: String? = null
    var selectedSubtitle: Device? = null
    var mediaIdentity: PlaybackMediaIdentity? = null
    var bookmark: Long? = null
    var lastQuery: String? = null
    var lookupKey: String? = null
    var currentLabel: String? = null
    var loadJob: wg.u1_2? = null
    var currentStream: Stream2? = null
    var resolveJob: wg.u1_2? = null
    var prefetchJob: wg.u1_2? = null
    private var addonJob: wg.u1_2? = null
    var bufferJob: wg.u1_2? = null
    var progressJob: wg.u1_2? = null
    var isRecentEpisode = false
    var errorJob: wg.u1_2? = null
    var saveJob: wg.u1_2? = null
    private var finished = false
    private val _uiState: zg.h1_2
    val uiState: zg.p0_2
    val lock: Any
    private val coordinator: te.a_2
    /**
     * Lateinit, so the runtime loaders throw if this is read before it is assigned.
     */
    lateinit var mediaType: MediaType
    val requestCounter: AtomicLong
    private val loadGuard: aa.b_2
    var availableStreams: List<*>? = null
    var fallbackSource: String? = null
    var availableSubtitles: List<*>? = null
    var cacheKey: String? = null
    var runtimeRange: Pair<Long, Long>? = null
    val eventState: zg.p0_2
    val loadTimeoutMs: Long
    val retryTimeoutMs: Long
    private val autoFallbackTimeoutMs: Long

    // Any failure while reading the preferences falls back to "Off".
    suspend fun resolveDefaultSubtitle(): String {
        try {
            // Takes one snapshot of the stored preferences rather than observing later changes.
            val prefs = context.dataStore.data.first()
            val preferred = prefs[settingsRepository.profileStringKey("default_subtitle")]?.trim() ?: ""
            if (isUsableLanguage(preferred)) {
                return preferred
            }
            // A missing key reads as null, and null passes this check, so auto subtitles default
            // to on.
            if (prefs[settingsRepository.profileBooleanKey("auto_subtitle_foreign_audio")] != false) {
                val fromContent = resolveAudioLanguage(prefs[settingsRepository.profileStringKey("content_language")])
                if (fromContent != null) {
                    return fromContent
                }
            }
        } catch (e: Exception) {
        }
        return "Off"
    }

    fun hostOf(url: String?): String {
        // Null, blank, malformed or relative URLs all yield "".
        return runCatching { URI(url?.trim() ?: "").host ?: "" }.getOrDefault("")
    }

    // Movies use the fetched runtime. For episodes the runtime is only returned when it
    // differs from the runtime shared by at least 70% of the season's episodes.
    suspend fun loadExpectedRuntimeMs(): Long {
        var runtimeMs = 0L
        val targetEpisode: Int?
        val details = when (mediaType) {
            MediaType.MOVIE -> return fetchRuntimeMinutes(0L)
            MediaType.TV -> {
                val currentSeason = season
                targetEpisode = episode
                // Without both season and episode it returns 0 before any network request.
                if (currentSeason == null || targetEpisode == null) {
                    return runtimeMs
                }
                apiService.getSeasonDetails(tmdbId, currentSeason)
            }
        }
        val runtimes = details.episodes.map { it.runtime }
        val positiveRuntimes = runtimes.filterNotNull().filter { it > 0 }
        // Minutes are scaled to milliseconds by 60000. When no episode has a positive runtime, the
        // range becomes (0, 0).
        runtimeRange = if (positiveRuntimes.isEmpty()) {
            Pair(0L, 0L)
        } else {
            Pair(
                (wf.o_2.h0(positiveRuntimes) as Number).toLong() * 60000L,
                (wf.o_2.d0(positiveRuntimes) as Number).toLong() * 60000L
            )
        }

        val airDate = details.episodes.firstOrNull { it.episodeNumber == targetEpisode }?.airDate
        val today = LocalDate.now()
        // Only the first ten characters of the air date are parsed, as an ISO date. The flag is
        // true when that date is within the last 90 days or in the future. A missing, short or
        // unparsable date gives false.
        isRecentEpisode = airDate?.takeIf { it.length >= 10 }?.let { date ->
            runCatching { LocalDate.parse(date.take(10)) }.getOrNull()
        }?.let { !it.isBefore(today.minusDays(90L)) } ?: false

        // runtimeRange and isRecentEpisode are already updated even when this lookup finds nothing
        // and 0 is returned.
        val runtime = details.episodes.firstOrNull { it.episodeNumber == targetEpisode }?.runtime?.takeIf { it > 0 }
        if (runtime != null) {
            val counted = runtimes.filterNotNull().filter { it > 0 }
            // With fewer than six positive runtimes there is too little data to judge a shared
            // runtime, so the episode's own runtime is used.
            if (counted.size >= 6) {
                val dominant = counted.groupingBy { it }.eachCount().entries.maxByOrNull { it.value }
                if (dominant != null) {
                    // Example: if 8 of 10 episodes run 45 minutes, a 45-minute target returns 0,
                    // while a 60-minute target returns 3600000.
                    if (!(dominant.value >= counted.size * 0.7) || runtime != dominant.key) {
                        runtimeMs = runtime * 60000L
                    }
                } else {
                    runtimeMs = runtime * 60000L
                }
            } else {
                runtimeMs = runtime * 60000L
            }
        }
        return runtimeMs
    }

    /**
     * Unlike loadExpectedRuntimeMs, this method applies no season-wide filtering and does not
     * update runtimeRange or isRecentEpisode.
     */
    suspend fun loadEpisodeRuntimeMs(): Long {
        if (mediaType != MediaType.TV) {
            return 0L
        }
        val currentSeason = season ?: return 0L
        val currentEpisode = episode ?: return 0L
        val details = apiService.getSeasonDetails(tmdbId, currentSeason)
        val info = details.episodes.firstOrNull { it.episodeNumber == currentEpisode }
        // A missing episode or runtime yields 0. Multiplying by a Long keeps the product from
        // overflowing Int.
        val minutes = info?.runtime ?: 0
        return minutes * 60000L
    }
}
