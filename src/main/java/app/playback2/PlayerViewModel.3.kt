/*
 * Holds per-screen playback state for a player: coroutine jobs for loading episodes, fetching
 * streams and resolving, plus the chosen stream, cache keys and an episode history list. The
 * companion object holds two pure helpers: one maps free-form language names or ISO codes to short
 * language codes, and one reduces URLs to comparable keys. loadEpisode runs its work in
 * viewModelScope, so the launched job is cancelled when the ViewModel is cleared, and each new
 * call cancels the previous load.
 */
package app.playback2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.sync3.PrimeHubApi
import com.zenvaria.tv.data.model.Stream2
import com.zenvaria.tv.data.repository.ContentAdvisoryRepository
import com.zenvaria.tv.data.repository.ContinueWatchingRepository
import com.zenvaria.tv.data.repository.ProfileManager
import com.zenvaria.tv.data.repository.RefreshRepository
import com.zenvaria.tv.data.repository.TmdbService
import java.text.Normalizer
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class PlayerViewModel(
    private val profileManager: ProfileManager,
    private val contentAdvisoryRepository: ContentAdvisoryRepository,
    private val continueWatchingRepository: ContinueWatchingRepository,
    private val refreshRepository: RefreshRepository,
    private val tmdbService: TmdbService,
    private val primeHubApi: PrimeHubApi,
    private val mutex: fh.d_2,
) : ViewModel() {

    private var episodeLoadJob: Job? = null
    /**
     * Holds the "contentId:season:episode" key of the most recent loadEpisode call; the same
     * string is handed to fetchEpisode.
     */
    private var episodeLoadKey: String? = null
    private var streamsJob: Job? = null
    private var selectedStream: Stream2? = null
    private var resolveJob: Job? = null
    private var videoCacheKey: String? = null
    private val episodeHistory: ArrayList<Any?> = ArrayList()
    private var switchCurrentUrl: String? = null
    private var adaptationPlan: AdaptationPlan? = null
    private var streamAutoSelected: Boolean = false
    private val preferenceKey: w3.e_2

    companion object {
        /**
         * Normalize a language input (full name or ISO code) to ISO 639-1 code.
         */
        fun normalizeLanguage(language: String): String {
            // Lower-casing and trimming first lets every branch below compare against lower-case
            // literals only, e.g. "  English " becomes "english".
            val raw = language.lowercase().trim()
            // NFD splits accented letters into base letter plus combining mark, and the regex
            // removes the marks, so "español" becomes "espanol" and matches the Spanish branch.
            val noDiacritics = Normalizer.normalize(raw, Normalizer.Form.NFD)
                .replace("\\p{InCombiningDiacriticalMarks}+".toRegex(), "")
            // Branches are tested top to bottom and the first match wins, so their order decides
            // overlapping inputs; any input that matches nothing comes back lower-cased and
            // trimmed, e.g. "Klingon" gives "klingon".
            return when {
                // The startsWith checks accept qualified names, e.g. "english (us)" still gives
                // "en".
                raw == "english" || raw.startsWith("english") || noDiacritics == "ingles" -> "en"
                raw == "spanish" || raw.startsWith("spanish") || noDiacritics == "espanol" -> "es"
                raw == "french" || raw.startsWith("french") || noDiacritics == "francais" || noDiacritics == "frances" -> "fr"
                raw == "german" || raw.startsWith("german") || raw == "deutsch" || noDiacritics == "alemao" -> "de"
                raw == "italian" || raw.startsWith("italian") || noDiacritics == "italiano" -> "it"
                // Only the exact word here; the Brazilian variants below must be tested before the
                // generic "portuguese" prefix branch, otherwise "portuguese (brazil)" would
                // collapse to "pt".
                raw == "portuguese" || noDiacritics == "portugues" -> "pt"
                // Written forms such as "Português (Brasil)" reach this branch through the
                // diacritic-free copy; "pt-br" and "ptbr" are matched as given.
                raw == "portuguese (brazil)" || raw == "portuguese-brazil" ||
                    raw == "brazilian portuguese" || raw == "brazil portuguese" ||
                    noDiacritics == "portugues (brasil)" || noDiacritics == "portugues brasil" ||
                    raw == "pt-br" || raw == "ptbr" -> "pt-br"
                raw.startsWith("portuguese") || raw.startsWith("portuguese") || noDiacritics.startsWith("portugues") -> "pt"
                raw == "dutch" || raw.startsWith("dutch") || noDiacritics == "holandes" -> "nl"
                raw == "russian" || raw.startsWith("russian") || noDiacritics == "russo" -> "ru"
                raw == "chinese" || raw.startsWith("chinese") || noDiacritics == "chines" -> "zh"
                raw == "japanese" || raw.startsWith("japanese") || noDiacritics == "japones" || raw == "jp" || raw == "jap" -> "ja"
                raw == "korean" || raw.startsWith("korean") || noDiacritics == "coreano" -> "ko"
                raw == "arabic" || raw.startsWith("arabic") || noDiacritics == "arabe" -> "ar"
                raw == "hindi" || raw.startsWith("hindi") -> "hi"
                raw == "turkish" || raw.startsWith("turkish") || noDiacritics == "turco" -> "tr"
                raw == "polish" || raw.startsWith("polish") || noDiacritics == "polones" -> "pl"
                raw == "swedish" || raw.startsWith("swedish") || noDiacritics == "sueco" -> "sv"
                raw == "norwegian" || raw.startsWith("norwegian") || noDiacritics == "noruegues" -> "no"
                raw == "danish" || raw.startsWith("danish") || noDiacritics == "dinamarques" -> "da"
                raw == "finnish" || raw.startsWith("finnish") || noDiacritics == "finlandes" -> "fi"
                raw == "greek" || raw.startsWith("greek") || noDiacritics == "grego" -> "el"
                raw == "czech" || raw.startsWith("czech") || noDiacritics == "tcheco" -> "cs"
                raw == "hungarian" || raw.startsWith("hungarian") || noDiacritics == "hungaro" -> "hu"
                raw == "romanian" || raw.startsWith("romanian") || noDiacritics == "romeno" -> "ro"
                raw == "thai" || raw.startsWith("thai") || noDiacritics == "tailandes" -> "th"
                raw == "vietnamese" || raw.startsWith("vietnamese") || noDiacritics == "vietnamita" -> "vi"
                raw == "indonesian" || raw.startsWith("indonesian") || noDiacritics == "indonesio" -> "id"
                raw == "hebrew" || raw.startsWith("hebrew") || noDiacritics == "hebraico" -> "he"
                raw == "persian" || raw.startsWith("persian") || raw == "farsi" || noDiacritics == "persa" -> "fa"
                raw == "ukrainian" || raw.startsWith("ukrainian") || noDiacritics == "ucraniano" -> "uk"
                raw == "bengali" || raw.startsWith("bengali") -> "bn"
                raw == "bulgarian" || raw.startsWith("bulgarian") || noDiacritics == "bulgaro" -> "bg"
                raw == "croatian" || raw.startsWith("croatian") || noDiacritics == "croata" -> "hr"
                raw == "serbian" || raw.startsWith("serbian") || noDiacritics == "servio" -> "sr"
                raw == "slovak" || raw.startsWith("slovak") || noDiacritics == "eslovaco" -> "sk"
                raw == "slovenian" || raw.startsWith("slovenian") || noDiacritics == "esloveno" -> "sl"
                raw == "lithuanian" || raw.startsWith("lithuanian") || noDiacritics == "lituano" -> "lt"
                raw == "estonian" || raw.startsWith("estonian") || noDiacritics == "estoniano" -> "et"
                // Two-letter input is treated as already a code and returned unchanged, e.g. "fr"
                // gives "fr"; "iw" is excluded here so it falls through to the Hebrew branch and
                // becomes "he".
                raw.length == 2 && raw != "iw" -> raw
                // Also handle ISO 639-2 3-letter codes
                raw == "eng" -> "en"
                raw == "spa" -> "es"
                raw == "fra" || raw == "fre" -> "fr"
                raw == "deu" || raw == "ger" -> "de"
                raw == "ita" -> "it"
                raw == "por" -> "pt"
                // Four-letter "pobr" is listed as well as three-letter "pob"; both keep the
                // Brazilian distinction instead of reducing to "pt".
                raw == "pob" || raw == "pobr" -> "pt-br"  // Brazilian Portuguese preservation
                raw == "nld" || raw == "dut" -> "nl"
                raw == "rus" -> "ru"
                raw == "zho" || raw == "chi" -> "zh"
                raw == "jpn" -> "ja"
                raw == "kor" -> "ko"
                raw == "ara" -> "ar"
                raw == "hin" -> "hi"
                raw == "tur" -> "tr"
                raw == "pol" -> "pl"
                raw == "swe" -> "sv"
                raw == "nor" -> "no"
                raw == "dan" -> "da"
                raw == "fin" -> "fi"
                raw == "ell" || raw == "gre" -> "el"
                raw == "ces" || raw == "cze" -> "cs"
                raw == "hun" -> "hu"
                raw == "ron" || raw == "rum" -> "ro"
                raw == "tha" -> "th"
                raw == "vie" -> "vi"
                raw == "ind" -> "id"
                // This is the only branch that can receive "iw", because the two-letter
                // pass-through above skips it.
                raw == "heb" || raw == "iw" -> "he"
                raw == "fas" || raw == "per" -> "fa"
                raw == "ukr" -> "uk"
                raw == "ben" -> "bn"
                raw == "bul" -> "bg"
                raw == "hrv" -> "hr"
                raw == "srp" -> "sr"
                raw == "slk" || raw == "slo" -> "sk"
                raw == "slv" -> "sl"
                raw == "lit" -> "lt"
                raw == "est" -> "et"
                else -> raw
            }
        }

        /**
         * Lower-cased, trimmed URL without anything after a '|' separator or a '?' query.
         */
        fun normalizeUrlKey(url: String): String {
            // Everything from the first '|' onward is dropped first; with no '|' the whole string
            // is kept.
            val withoutSuffix = url.substringBefore('|')
            // Then the query is cut, the result trimmed and lower-cased, e.g. "Path/A.mp4?t=1|h=2"
            // gives "path/a.mp4", so URLs that differ only in query or suffix share one key.
            return withoutSuffix.substringBefore('?').trim().lowercase()
        }
    }

    /**
     * Calls profileManager each time rather than storing the result, so the key is tied to the
     * profile the manager reports at call time.
     */
    private fun defaultSubtitleKey(): w3.e_2 = profileManager.profileKey("default_subtitle")

    // Replaces any running load; the key identifies the latest requested content/season/episode.
    private fun loadEpisode(contentId: String, season: Int, episode: Int) {
        // The key joins all three inputs, e.g. contentId "42", season 1, episode 3 gives "42:1:3".
        val requestKey = "$contentId:$season:$episode"
        // The field is updated before the old job is cancelled, so it already names the newest
        // request while the previous coroutine may still be running until its next suspension
        // point.
        episodeLoadKey = requestKey
        // Cancelling first keeps at most one load started by this method active; a null job (first
        // call) is skipped by the safe call.
        episodeLoadJob?.cancel()
        episodeLoadJob = viewModelScope.launch {
            // The request key goes with the call, so the work is tied to the request that started
            // it.
            fetchEpisode(contentId, season, episode, requestKey)
        }
    }
}
