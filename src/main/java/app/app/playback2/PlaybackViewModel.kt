/*
 * A playback ViewModel whose collaborators are lateinit properties, so each must be assigned
 * before any method that reads it runs, or Kotlin throws UninitializedPropertyAccessException. The
 * language routine picks a stream for a requested language from a candidate list. It publishes the
 * result by copying the current PlayerUiState into uiState, and it also updates the connectivity
 * gate's paused flag and language and the selectedStream field. The frame rate routine reads one
 * snapshot of the profile-scoped preferences and normalizes the stored mode.
 */
package app.playback2

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.lifecycle.ViewModel
import app.sync3.PrimeHubApi
import com.zenvaria.tv.data.model.Device
import com.zenvaria.tv.data.model.Stream2
import com.zenvaria.tv.data.repository.CatalogRepository2
import com.zenvaria.tv.data.repository.ContentAdvisoryRepository
import com.zenvaria.tv.data.repository.EpisodeResolver
import com.zenvaria.tv.data.repository.IptvRepository
import com.zenvaria.tv.data.repository.ProfileManager
import com.zenvaria.tv.data.repository.ProfileRepository
import com.zenvaria.tv.data.repository.StreamRepository
import com.zenvaria.tv.data.repository.SyncRepository
import com.zenvaria.tv.data.repository.TraktRepository
import core.dataStore
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first

class PlaybackViewModel : ViewModel() {
    lateinit var context: Context
    lateinit var settingsRepository: ProfileManager
    lateinit var mediaRepository: CatalogRepository2
    lateinit var streamRepository: StreamRepository
    lateinit var watchHistory: TraktRepository
    lateinit var historyRepository: SyncRepository
    lateinit var profileRepository: ProfileRepository
    lateinit var cacheRepository2: ContentAdvisoryRepository
    lateinit var preferences: PrimeHubApi
    lateinit var addonRepository2: IptvRepository
    /**
     * Every update in this class replaces value with a copy of the current state, so any field not
     * named in the copy keeps its previous value.
     */
    lateinit var uiState: MutableStateFlow<PlayerUiState>
    lateinit var eventFlow: StateFlow<PlayerUiState>
    lateinit var requestCounter: AtomicLong
    var playerState: ChannelResult? = null
    var resolveJob2: Job? = null
    var autoPlay = false
    var autoSelect = false
    lateinit var connectivity: ConnectivityGate
    lateinit var cacheRepository: EpisodeResolver
    var lastQuery: String? = null
    var allowFallback = false
    lateinit var backgroundScope: StateFlow<*>
    var errorFlow2: Job? = null
    var allowTorrents = false
    var isSubtitleOff = 0L
    /**
     * Holds the fallback stream chosen when no stream matches the language, and is reset to null
     * whenever a language match is published.
     */
    var selectedStream: Device? = null
    lateinit var aiModelFlow: Preferences.Key<String>
    var currentStream: Stream2? = null
    var loadingFlow: Job? = null
    var prefetchJob: Job? = null
    var loadJob: Job? = null
    var audioFlow: Job? = null

    /**
     * Picks a stream for language str from list in up to three passes: preferred streams only,
     * then all streams, then a fallback from pickEnglishSubtitle. Aliases are tried in order and
     * the first non-null selectBestStream result wins, so alias order decides between matches.
     */
    private fun appendTorrents(
        str: String,
        list: List<Device>,
    ) {
        // While allowFallback is set, the method leaves all state untouched.
        if (allowFallback) return
        // An unusable language clears only the selected stream; the notice flags and hint keep
        // their previous values.
        if (!str.isUsableLanguage()) {
            val state = uiState
            state.value = state.value.copy(selectedStream = null)
            return
        }
        val dropAudio = str.normalizeLanguage()
        // Blank aliases are dropped and duplicates removed, so selectBestStream is never asked
        // twice for the same label.
        val dropSubtitle = dropAudio.languageAliases().filterNot { it.isBlank() }.distinct()
        if (dropSubtitle.isEmpty()) {
            val state = uiState
            state.value = state.value.copy(selectedStream = null)
            return
        }
        val state2 = uiState
        val currentLabel = state2.value.currentStream?.label() ?: ""
        // closeModal needs autoSelect and autoPlay, while useMediaSession needs only autoSelect.
        // When closeModal holds, useMediaSession holds too, but its branch is never reached
        // because every path of the closeModal branch returns.
        val closeModal = autoSelect && autoPlay && !dropAudio.isBlank()
        val useMediaSession = autoSelect && !dropAudio.isBlank()
        // First pass: only preferred streams, trying each language alias in order.
        var filteredPlayable3: Device? = null
        val filteredPlayable = list.filter { it.isPreferred() }
        dropSubtitle.forEach { subtitleLabel ->
            if (filteredPlayable3 == null) {
                // forEach cannot break, so the null check skips the remaining aliases once one
                // matches.
                filteredPlayable3 = selectBestStream(this, currentLabel, subtitleLabel, filteredPlayable)
            }
        }
        val filteredPlayable2 = filteredPlayable3
        val tmdb = connectivity
        if (filteredPlayable2 != null) {
            tmdb.paused = false
            // A language match discards any remembered fallback and resumes the gate.
            this.selectedStream = null
            val nextState = uiState
            nextState.value = nextState.value.copy(
                selectedStream = filteredPlayable2,
                noMatchContextFullStream = false,
                noMatchingLanguageAvailable = false,
                languageHint = "",
            )
        } else {
            // With auto-select and auto-play on, the full list is searched, then the fallback is
            // applied, and the method always returns from this branch.
            if (closeModal) {
                var torrentSelection2: Device? = null
                dropSubtitle.forEach { subtitleLabel ->
                    if (torrentSelection2 == null) {
                        torrentSelection2 = selectBestStream(this, currentLabel, subtitleLabel, list)
                    }
                }
                val torrentSelection = torrentSelection2
                if (torrentSelection != null) {
                    tmdb.paused = false
                    this.selectedStream = null
                    val nextState2 = uiState
                    nextState2.value = nextState2.value.copy(
                        selectedStream = torrentSelection,
                        noMatchContextFullStream = false,
                        noMatchingLanguageAvailable = false,
                        languageHint = "",
                    )
                    return
                }
                // No stream in the wanted language: fall back and remember the language for the notice.
                val pickFallbackSubtitle = pickEnglishSubtitle(list)
                if (pickFallbackSubtitle != null) {
                    val localized = dropAudio.localizeLanguage()
                    this.selectedStream = pickFallbackSubtitle
                    tmdb.language = localized
                    // Only this auto-play fallback path pauses and clears the gate and resets
                    // allowTorrents; every other path only unpauses it.
                    tmdb.paused = true
                    tmdb.clear()
                    this.allowTorrents = false
                    val nextState3 = uiState
                    nextState3.value = nextState3.value.copy(
                        selectedStream = pickFallbackSubtitle,
                        noMatchContextFullStream = true,
                        noMatchingLanguageAvailable = true,
                        languageHint = localized,
                        noMatchMessage = null,
                    )
                    return
                }
                tmdb.paused = false
                this.selectedStream = null
                val nextState4 = uiState
                nextState4.value = nextState4.value.copy(
                    selectedStream = null,
                    noMatchContextFullStream = false,
                )
                return
            }
            // With autoSelect but not autoPlay, the fallback is only remembered and the notice
            // flags raised. The UI state's selectedStream is not changed here, and the full-list
            // search below still runs.
            if (useMediaSession) {
                val pickFallbackSubtitle = pickEnglishSubtitle(list)
                if (pickFallbackSubtitle != null) {
                    this.selectedStream = pickFallbackSubtitle
                    val localized = dropAudio.localizeLanguage()
                    tmdb.language = localized
                    val nextState5 = uiState
                    nextState5.value = nextState5.value.copy(
                        noMatchingLanguageAvailable = true,
                        languageHint = localized,
                    )
                }
            }
            var allowTorrentsLocal2: Device? = null
            dropSubtitle.forEach { subtitleLabel ->
                if (allowTorrentsLocal2 == null) {
                    allowTorrentsLocal2 = selectBestStream(this, currentLabel, subtitleLabel, list)
                }
            }
            val allowTorrentsLocal = allowTorrentsLocal2
            if (allowTorrentsLocal != null) {
                val current = uiState.value.selectedStream
                // Never replace a preferred stream with a non-preferred one.
                if (current == null || !current.isPreferred() || allowTorrentsLocal.isPreferred()) {
                    tmdb.paused = false
                    // Under useMediaSession the notice flags and remembered fallback from above
                    // are not reset; otherwise both are cleared along with publishing the match.
                    if (useMediaSession) {
                        val nextState6 = uiState
                        nextState6.value = nextState6.value.copy(
                            selectedStream = allowTorrentsLocal,
                            noMatchContextFullStream = false,
                        )
                    } else {
                        this.selectedStream = null
                        val nextState7 = uiState
                        nextState7.value = nextState7.value.copy(
                            selectedStream = allowTorrentsLocal,
                            noMatchContextFullStream = false,
                            noMatchingLanguageAvailable = false,
                            languageHint = "",
                        )
                    }
                    return
                }
                // A non-preferred match that would replace a preferred selection is ignored, and
                // all state stays as it was.
                return
            }
            // When nothing matched in any pass, the selection is cleared and
            // noMatchContextFullStream reset. noMatchingLanguageAvailable and languageHint are
            // left as they were, or as set just above under useMediaSession.
            tmdb.paused = false
            this.selectedStream = null
            val nextState8 = uiState
            nextState8.value = nextState8.value.copy(
                selectedStream = null,
                noMatchContextFullStream = false,
            )
        }
    }

    /**
     * Returns the normalized frame rate matching mode for the current profile.
     */
    private suspend fun loadFrameRateMode(): String {
        // Any failure while reading the setting falls back to "Off".
        return try {
            // first() takes the current preferences snapshot and stops collecting, so later
            // changes to the setting are not seen by this call.
            val prefs = context.dataStore.data.first()
            // The key name is scoped through profileKey, and a missing entry passes null to
            // normalizeSeamlessMode.
            normalizeSeamlessMode(prefs[settingsRepository.profileKey("frame_rate_matching_mode")])
        } catch (e: Exception) {
            "Off"
        }
    }
}
