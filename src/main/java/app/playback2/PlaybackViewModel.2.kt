/*
 * Runs the player screen's stream lookup for a movie or an episode. It walks the VOD sources from
 * the stream repository, searches each one and publishes what it finds into a single UI state
 * flow. When a source finishes while its coroutine is still active, it also resolves and plays the
 * first stream sorted for the audio language. loadStreams owns the loop and the final loading or
 * error state, while lookupVodSource handles one source and reports through a shared BooleanRef
 * whether any search returned results. The isCleared flag and the vodLookupJob identity are
 * checked between steps so that a cleared or superseded lookup stops writing state, and a
 * companion helper turns language names and codes into Portuguese display names.
 */
package app.playback2

import android.content.Context
import androidx.lifecycle.ViewModel
import app.sync3.PrimeHubApi
import app.sync3.SyncSession
import com.zenvaria.tv.data.model.FetchState
import com.zenvaria.tv.data.model.ListSourceType
import com.zenvaria.tv.data.model.MediaType
import com.zenvaria.tv.data.model.PlaybackMediaIdentity
import com.zenvaria.tv.data.model.Stream2
import com.zenvaria.tv.data.model.applyStatusToKind
import com.zenvaria.tv.data.model.replaceKind
import com.zenvaria.tv.data.repository.AuthRepository2
import com.zenvaria.tv.data.repository.ContinueWatchingRepository
import com.zenvaria.tv.data.repository.IptvRepository
import com.zenvaria.tv.data.repository.ProfileRepository
import com.zenvaria.tv.data.repository.QueryExecutor
import com.zenvaria.tv.data.repository.RefreshRepository
import com.zenvaria.tv.data.repository.SettingsRepository
import com.zenvaria.tv.data.repository.StreamRepository
import com.zenvaria.tv.data.repository.SyncRepository
import com.zenvaria.tv.data.repository.VodSource
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.Locale
import javax.inject.Inject
import kotlin.coroutines.coroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.Mutex
import logging.AppLog

/**
 * Hilt-injected view model: all screen state leaves through uiState, and the mutable fields below
 * hold the current request and the jobs that run it.
 */
@HiltViewModel
class PlaybackViewModel @Inject constructor(
    @ApplicationContext val context: Context,
    val settingsRepository: SettingsRepository,
    val streamRepository: StreamRepository,
    val authRepository: AuthRepository2,
    val continueWatchingRepository: ContinueWatchingRepository,
    val historyRepository: SyncRepository,
    val profileRepository: ProfileRepository,
    val subtitleRepository: RefreshRepository,
    val preferences: PrimeHubApi,
    val addonRepository2: IptvRepository,
) : ViewModel() {

    /**
     * Mutable source of uiState; the code below changes it only through update with state.copy, so
     * readers always see a whole PlayerUiState value.
     */
    val _uiState = MutableStateFlow(PlayerUiState())
    val uiState: StateFlow<PlayerUiState> = _uiState.asStateFlow()
    val lock = Any()
    val mutex = Mutex()

    var mediaType: MediaType = MediaType.MOVIE
    /**
     * This field is written into the empty-lookup log line, while the imdbId in that same line is
     * the loadStreams parameter that shadows the field below.
     */
    var tmdbId: Int = 0
    var seasonNumber: Int? = null
    var imdbId: String? = null
    var lastQuery: String? = null
    var cacheKey2: String? = null
    var hasStreams = false
    var syncSession: SyncSession? = null
    var currentStream: Stream2? = null
    var loadJob: Job? = null
    var resolveJob: Job? = null
    /**
     * loadStreams compares this with its own coroutine Job, and only when they match may its
     * finally block mark playlist sources as timed out.
     */
    var vodLookupJob: Job? = null
    var progressJob: Job? = null
    var subtitleJob: Job? = null
    var prefetchJob: Job? = null
    /**
     * Checked before and after suspending steps; once true, lookups return early and stop writing
     * UI state.
     */
    var isCleared = false
    /**
     * While autoplay is pending and not yet handled, an empty lookup does not show the no-streams
     * error.
     */
    var autoPlayPending = false
    var autoPlayHandled = false

    /**
     * Searches every source for the given media, then settles the loading flags: an error when
     * nothing was found and nothing else is pending, otherwise a cleared spinner.
     */
    suspend fun loadStreams(
        mediaType: MediaType,
        imdbId: String?,
        timeoutMs: Long,
        identity: PlaybackMediaIdentity,
        forceProgressive: Boolean,
    ) {
        // Shared with every lookupVodSource call; each call ORs in whether its search returned
        // results, so once true it stays true.
        val found = Ref.BooleanRef()
        try {
            if (mediaType == MediaType.MOVIE) {
                // Sources pass through distinctSourcesBy keyed on kind, and collect runs each
                // lookup to completion before taking the next source.
                distinctSourcesBy(streamRepository.movieVodSources(identity, timeoutMs, forceProgressive)) { it.kind }
                    .collect { source -> lookupVodSource(found, identity, source) }
            } else {
                distinctSourcesBy(streamRepository.episodeVodSources(identity, timeoutMs, forceProgressive)) { it.kind }
                    .collect { source -> lookupVodSource(found, identity, source) }
            }
        } finally {
            // Only the lookup that is still current may mark the playlist sources as timed out.
            if (!isCleared && vodLookupJob == coroutineContext[Job]) {
                // The finally block runs on normal completion as well as on cancellation or an
                // exception, so a stopped lookup also applies TIMED_OUT to the PLAYLIST kind.
                _uiState.update { state ->
                    state.copy(
                        sourceStatuses = state.sourceStatuses.applyStatusToKind(ListSourceType.PLAYLIST, FetchState.TIMED_OUT)
                    )
                }
            }
        }
        // A clear during the lookup skips all final state, including the error message.
        if (isCleared) return
        if (!found.element) {
            AppLog.d(
                "[VOD] Player VOD lookup returned empty media=$mediaType tmdb=$tmdbId imdb=${imdbId ?: ""}" +
                    " identityTitles=${identity.titles.joinToString(" | ")} year=${identity.year}"
            )
            // fetching comes from hasActiveLookups for this coroutine's Job; together with
            // waitingForAutoPlay it decides whether an empty result is final.
            val fetching = hasActiveLookups(coroutineContext[Job])
            val waitingForAutoPlay = !isCleared && autoPlayPending && !autoPlayHandled
            _uiState.update { state ->
                if (state.streams.isEmpty() && state.externallySelectedAutoPlayUrl.isNullOrBlank()) {
                    // The error appears only with no streams, no externally selected autoplay URL,
                    // nothing fetching and no pending autoplay; if fetching is true, the state is
                    // returned unchanged so the loading view stays.
                    if (!fetching && !waitingForAutoPlay) {
                        state.copy(
                            isLoading = false,
                            isLoadingStreams = false,
                            errorMessage = state.emptyStreamsMessage
                                ?: "Nenhum stream encontrado para este conte\u00fado. Tente outra fonte ou verifique suas fontes configuradas.",
                            isResolving = false,
                            isFetchingSources = false,
                            playbackResolverStatus = null,
                            isLaunchingPlayer = false,
                        )
                    } else {
                        state
                    }
                } else {
                    // Streams already exist from an earlier publish, so only the loading flags are
                    // cleared and no error is set.
                    state.copy(
                        isLoading = false,
                        isLoadingStreams = false,
                        isFetchingSources = fetching,
                        playbackResolverStatus = null,
                        isLaunchingPlayer = false,
                    )
                }
            }
        } else {
            // The Job is read here because the update lambda is not a suspend block and cannot
            // read coroutineContext. Unlike the empty branch, isLoading is left as it was.
            val job = coroutineContext[Job]
            _uiState.update { state ->
                state.copy(
                    isLoadingStreams = false,
                    errorMessage = null,
                    isResolving = false,
                    isFetchingSources = hasActiveLookups(job),
                    playbackResolverStatus = null,
                    isLaunchingPlayer = false,
                )
            }
        }
    }

    /**
     * Searches one source, publishes its resolved streams for the audio language and, if
     * resolution finished while active, plays the first sorted stream.
     */
    suspend fun lookupVodSource(found: Ref.BooleanRef, identity: PlaybackMediaIdentity, source: VodSource) {
        if (isCleared) return
        val results: List<Stream2> = QueryExecutor.execute { source.search(identity) }
        // An empty required source has its status rewritten through replaceKind to PLAYLIST and
        // returns without touching found; an empty optional source still goes on to publish.
        if (results.isEmpty() && !source.isOptional) {
            _uiState.update { state ->
                state.copy(sourceStatuses = state.sourceStatuses.replaceKind(source.kind, ListSourceType.PLAYLIST))
            }
            return
        }
        val job = coroutineContext[Job]
        var matched: List<Stream2> = emptyList()
        var published = false
        // The callback keeps the latest resolved list. published turns true only on a done call
        // while results is non-empty and the job is active or absent, since a null job passes the
        // != false test.
        collectResolvedStreams(
            { isCleared },
            { resolved: List<Stream2>, done: Boolean, _: Int ->
                matched = resolved
                if (done && results.isNotEmpty() && job?.isActive != false) published = true
            },
        )
        val preferred = _uiState.value.audioLanguage
        // A blank audio language falls back to en, so "" becomes "en" while "pt" is kept.
        val language = if (preferred.isBlank()) "en" else preferred
        publishStreams(language, matched)
        // Without a done call while active, the matched list is still published but nothing is
        // played.
        if (!published) {
            found.element = results.isNotEmpty() || found.element
            return
        }
        // An empty matched list gives null here, so resolveAndPlay is skipped.
        val stream = QueryExecutor.execute { sortForLanguage(language, matched).firstOrNull() }
        if (stream != null) {
            resolveAndPlay(stream)
        }
        // The OR keeps a true left by an earlier source even when this search came back empty.
        found.element = results.isNotEmpty() || found.element
    }

    companion object {
        @JvmStatic
        fun languageDisplayName(language: String): String {
            // Input is lowercased and trimmed before matching, so " English " and "EN" both give
            // Inglês; English names, two-letter codes and the forms iw, pob and pt-br are all
            // listed.
            when (language.lowercase(Locale.ROOT).trim()) {
                "spanish" -> return "Espanhol"
                "estonian" -> return "Estoniano"
                "swedish" -> return "Sueco"
                "english" -> return "Ingl\u00eas"
                "arabic" -> return "\u00c1rabe"
                "danish" -> return "Dinamarqu\u00eas"
                "french" -> return "Franc\u00eas"
                "german" -> return "Alem\u00e3o"
                "hebrew" -> return "Hebraico"
                "yiddish" -> return "I\u00eddiche"
                "korean" -> return "Coreano"
                "polish" -> return "Polon\u00eas"
                "turkish" -> return "Turco"
                "slovak" -> return "Eslovaco"
                "finnish" -> return "Finland\u00eas"
                "japanese" -> return "Japon\u00eas"
                "persian" -> return "Persa"
                "romanian" -> return "Romeno"
                "bengali" -> return "Bengali"
                "ar" -> return "\u00c1rabe"
                "bg" -> return "B\u00falgaro"
                "bn" -> return "Bengali"
                "cs" -> return "Tcheco"
                "da" -> return "Dinamarqu\u00eas"
                "de" -> return "Alem\u00e3o"
                "el" -> return "Grego"
                "en" -> return "Ingl\u00eas"
                "es" -> return "Espanhol"
                "et" -> return "Estoniano"
                "fa" -> return "Persa"
                "fi" -> return "Finland\u00eas"
                "fr" -> return "Franc\u00eas"
                "he" -> return "Hebraico"
                "hi" -> return "Hindi"
                "hr" -> return "Croata"
                "hu" -> return "H\u00fangaro"
                "id" -> return "Indon\u00e9sio"
                "it" -> return "Italiano"
                "iw" -> return "Hebraico"
                "ja" -> return "Japon\u00eas"
                "ko" -> return "Coreano"
                "lt" -> return "Lituano"
                "nl" -> return "Holand\u00eas"
                "no" -> return "Noruegu\u00eas"
                "pl" -> return "Polon\u00eas"
                "pt" -> return "Portugu\u00eas"
                "ro" -> return "Romeno"
                "ru" -> return "Russo"
                "sk" -> return "Eslovaco"
                "sl" -> return "Esloveno"
                "sr" -> return "S\u00e9rvio"
                "sv" -> return "Sueco"
                "th" -> return "Tailand\u00eas"
                "tr" -> return "Turco"
                "uk" -> return "Ucraniano"
                "ur" -> return "Urdu"
                "vi" -> return "Vietnamita"
                "yi" -> return "I\u00eddiche"
                "zh" -> return "Chin\u00eas"
                "pob" -> return "Portugu\u00eas (Brasil)"
                "thai" -> return "Tailand\u00eas"
                "urdu" -> return "Urdu"
                "czech" -> return "Tcheco"
                "dutch" -> return "Holand\u00eas"
                "farsi" -> return "Persa"
                "greek" -> return "Grego"
                "hindi" -> return "Hindi"
                "pt-br" -> return "Portugu\u00eas (Brasil)"
                "vietnamese" -> return "Vietnamita"
                "norwegian" -> return "Noruegu\u00eas"
                "hungarian" -> return "H\u00fangaro"
                "chinese" -> return "Chin\u00eas"
                "slovenian" -> return "Esloveno"
                "indonesian" -> return "Indon\u00e9sio"
                "portuguese" -> return "Portugu\u00eas"
                "lithuanian" -> return "Lituano"
                "bulgarian" -> return "B\u00falgaro"
                "russian" -> return "Russo"
                "ukrainian" -> return "Ucraniano"
                "serbian" -> return "S\u00e9rvio"
                "croatian" -> return "Croata"
                "italian" -> return "Italiano"
            }
            // Unknown languages keep their text with the first letter capitalized.
            if (language.isNotEmpty()) {
                // The fallback uses the original string, not the trimmed one: "klingon" gives
                // "Klingon", but " xx" keeps its leading space and comes back as " xx".
                return language[0].toString().uppercase(Locale.ROOT) + language.substring(1)
            }
            // Empty input comes back unchanged.
            return language
        }
    }
}
