package app.playback2

import android.content.Context
import android.os.Bundle
import app.core.dataStore
import com.zenvaria.tv.data.model.MediaType
import com.zenvaria.tv.data.model.Subtitle
import com.zenvaria.tv.data.repository.StreamRepository
import com.zenvaria.tv.data.repository.fetchSubtitles
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import dagger.hilt.internal.GeneratedComponentManagerHolder
import java.util.Locale
import kotlinx.coroutines.flow.first

// The player route's subtitles from the profile's subtitle addons: the player view
// models fetch them (streamRepository.fetchSubtitles), keep those in the profile's subtitle and
// secondary subtitle languages (playback.PlayerViewModel.filterSubtitlesByLanguage) and pick the
// profile's subtitle language ("default_subtitle") among them
// (player.PlayerViewModel.selectSubtitleForLanguage); those view models are out, so the route does
// all three here.

/** What the route asks the subtitle addons for: a title's IMDb id, and an episode's numbers. */
data class AddonSubtitleTarget(val mediaType: MediaType, val imdbId: String, val season: Int?, val episode: Int?)

/** The route's subtitle request: needs an IMDb id (the Stremio id the addons know). */
fun addonSubtitleTarget(arguments: Bundle?): AddonSubtitleTarget? {
    val imdbId = arguments?.getString("imdbId")?.trim()?.takeIf { it.isNotBlank() } ?: return null
    val type = arguments.getString("mediaType").orEmpty()
    val isShow = type.equals("tv", ignoreCase = true) || type.equals("series", ignoreCase = true)
    return AddonSubtitleTarget(
        mediaType = if (isShow) MediaType.TV else MediaType.MOVIE,
        imdbId = imdbId,
        season = arguments.getString("seasonNumber")?.toIntOrNull(),
        episode = arguments.getString("episodeNumber")?.toIntOrNull(),
    )
}

/**
 * The title's addon subtitles, the one in the profile's subtitle language ([preferredSubtitle] of
 * the "default_subtitle" setting) marked default so the player selects it; none is marked when the
 * setting is off or no subtitle is in that language. With the profile's "filter_subtitles_by_lang"
 * on (the default) only those in its subtitle or secondary subtitle language are offered
 * ([filterSubtitlesByLanguage]); unread settings leave them all.
 */
suspend fun StreamRepository.loadRouteSubtitles(target: AddonSubtitleTarget): List<Subtitle> {
    val fetched = fetchSubtitles(target.mediaType, target.imdbId, target.season, target.episode)
    if (fetched.isEmpty()) return fetched
    val prefs = runCatching { context.dataStore.data.first() }.getOrNull()
    val setting = prefs?.get(profileManager.stringKey("default_subtitle"))
    val subtitles = if (prefs == null || prefs[profileManager.booleanKey("filter_subtitles_by_lang")] == false) fetched
    else filterSubtitlesByLanguage(fetched, setting, prefs[profileManager.stringKey("secondary_subtitle")])
    val language = subtitleLanguageCode(setting)
    val preferred = if (language.isBlank() || language == "none") null else preferredSubtitle("", language, subtitles)
    return subtitles.map { it.copy(isDefault = it === preferred) }
}

private val subtitleTokenRegex = Regex("\\b[A-Za-z]{2,3}(?:[-_][A-Za-z]{2})?\\b")
private val offValues = LanguageUtils.offValues + setOf("sem legenda", "sem legendas", "no subtitles")

/**
 * A language setting, name or tag as one code: LanguageUtils.toLanguageCode (lowercased, accents
 * dropped; Brazilian Portuguese phrasings give "pt-br", the other Portuguese ones "pt"; a known
 * name or three-letter code its two-letter code; anything else its compact form), and "none" for
 * an off value.
 */
fun subtitleLanguageCode(value: String?): String =
    if (LanguageUtils.normalizeText(value) in offValues) "none" else LanguageUtils.toLanguageCode(value)

// Portuguese and Brazilian Portuguese count as the same language.
private fun isSameLanguage(code: String, target: String): Boolean =
    code == target || (target == "pt-br" && code == "pt") || (target == "pt" && code == "pt-br")

/**
 * The subtitle for [language] (a code of [subtitleLanguageCode]), by the player view model's
 * selectSubtitleForLanguage: those whose label, lang or a language token in them names the
 * language; among them the ones whose lang is that language (or blank); with no language match at
 * all, a plain substring match of lang or label. Of several, a default one first, then the first.
 * The view model also ranks ties by the stream's name against the ids ([query]); the route has no
 * stream name, so list order decides.
 */
fun preferredSubtitle(query: String, language: String, subtitles: List<Subtitle>): Subtitle? {
    val languageMatches = subtitles.filter { namesLanguage(it, language) }
    val exactMatches = languageMatches.filter { subtitle ->
        subtitle.lang.isBlank() || isSameLanguage(subtitleLanguageCode(subtitle.lang), language)
    }
    val candidates = when {
        exactMatches.isNotEmpty() -> exactMatches
        languageMatches.isEmpty() -> subtitles.filter { subtitle ->
            subtitle.lang.lowercase(Locale.ROOT).contains(language) || subtitle.label.lowercase(Locale.ROOT).contains(language)
        }
        else -> emptyList()
    }
    return candidates.firstOrNull { it.isDefault } ?: candidates.firstOrNull()
}

// Whether the subtitle's label, lang or a language token in them names [language].
private fun namesLanguage(subtitle: Subtitle, language: String): Boolean {
    val tokens = subtitleTokenRegex.findAll(subtitle.label + " " + subtitle.lang).map { subtitleLanguageCode(it.value) }
    return (listOf(subtitleLanguageCode(subtitle.label), subtitleLanguageCode(subtitle.lang)) + tokens)
        .filter { it.isNotBlank() }
        .any { isSameLanguage(it, language) }
}

/**
 * The subtitles the player offers, by the player view model's filterSubtitlesByLanguage: those
 * in the profile's subtitle language ([primary]) or its secondary subtitle language ([secondary],
 * "secondary_subtitle"), named by label, lang or a language token in them, or (a code longer than
 * two letters) contained in lang or label. A blank or off language counts for nothing; with
 * neither, or no subtitle in them, all are offered, so the profile never ends up with none.
 */
fun filterSubtitlesByLanguage(subtitles: List<Subtitle>, primary: String?, secondary: String?): List<Subtitle> {
    val wanted = listOf(primary, secondary).map { subtitleLanguageCode(it) }
        .filter { it.isNotBlank() && it != "none" }.distinct()
    if (wanted.isEmpty()) return subtitles
    val matching = subtitles.filter { subtitle ->
        wanted.any { language ->
            namesLanguage(subtitle, language) || (language.length > 2 &&
                (subtitle.lang.lowercase(Locale.ROOT).contains(language) || subtitle.label.lowercase(Locale.ROOT).contains(language)))
        }
    }
    return matching.ifEmpty { subtitles }
}

@EntryPoint
@InstallIn(SingletonComponent::class)
interface AddonSubtitlesEntryPoint {
    fun streamRepository(): StreamRepository
}

/** The app graph's [StreamRepository] for the route's subtitles; null in a host without a Hilt graph. */
fun addonSubtitlesRepository(context: Context): StreamRepository? {
    val application = context.applicationContext
    if (application !is GeneratedComponentManagerHolder) return null
    return EntryPointAccessors.fromApplication(application, AddonSubtitlesEntryPoint::class.java).streamRepository()
}
