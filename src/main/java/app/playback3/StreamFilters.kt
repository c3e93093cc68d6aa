/*
 * Derives language info and grouping keys for streams, and counts how many streams, groups or
 * searched origins pass a provider, quality and language filter. languageInfo turns the resolver's
 * assessment into a VodLanguageInfo. Its supportsLanguage check decides the language part of both
 * matchesFilter and countMatchingGroups. streamKey and originKey build the same
 * "iptv_xtream_vod:<name>" form for playlist entries, so a filter's provider value can be compared
 * with either streams or search progress. countMatchingStreams resolves language info again for
 * every alternative it tests, while countMatchingGroups reads maps filled in beforehand.
 */
package app.playback3

import app.playback2.Evidence
import app.playback2.LanguageResolver
import app.playback2.LanguageUtils
import app.sources.alternatives
import com.zenvaria.tv.data.model.FetchState
import com.zenvaria.tv.data.model.ListSourceType
import com.zenvaria.tv.data.model.SourceSearchProgress
import com.zenvaria.tv.data.model.Stream
import java.util.Locale

val languageCodes = listOf("en", "es", "ja", "ko", "fr", "de", "it", "hi")

fun languageInfo(stream: Stream): VodLanguageInfo {
    // The assessment is resolved with "pt-br" passed in, and it supplies every flag of the result.
    val assessment = LanguageResolver.resolveWithAddonData(stream, "pt-br", null)
    // Tracks whose language maps to blank or "none" are dropped, so untagged tracks add no code.
    val subtitleCodes = stream.subtitles
        .mapNotNull { track ->
            LanguageUtils.toLanguageCode(track.language).takeUnless { it.isBlank() || it == "none" }
        }
    val subtitleSet = buildSet {
        addAll(subtitleCodes)
        // "pt-br" is added whenever the assessment reports Portuguese subtitles, even if no track
        // declares them.
        if (assessment.subtitledInPortuguese || assessment.portugueseSubtitlesWritten) {
            add("pt-br")
        }
    }
    return VodLanguageInfo(
        audio = assessment.audioLanguages,
        subtitles = subtitleSet,
        dubbed = assessment.dubbed,
        subtitled = assessment.subtitledRelease,
        multi = assessment.multi,
        inferred = assessment.evidence == Evidence.INFERRED,
        burnedSubtitles = assessment.burnedSubtitles && LanguageResolver.resolveSourceType(stream) == "list",
        verified = assessment.evidence == Evidence.VERIFIED,
    )
}

/**
 * Gives a Portuguese display name; unknown codes are shown uppercased, e.g. "nl" becomes "NL".
 */
fun languageName(code: String): String = when (code) {
    "en" -> "Inglês"
    "pt", "pt-br", "pt-pt" -> "Português"
    "es" -> "Espanhol"
    "fr" -> "Francês"
    "de" -> "Alemão"
    "it" -> "Italiano"
    "hi" -> "Hindi"
    "ja" -> "Japonês"
    "ko" -> "Coreano"
    "ru" -> "Russo"
    "pl" -> "Polonês"
    "zh" -> "Chinês"
    "tr" -> "Turco"
    "uk" -> "Ucraniano"
    else -> code.uppercase(Locale.ROOT)
}

/** Number of distinct origins that were searched (not queued) or already produced sources. */
fun countSearchedOrigins(progress: List<SourceSearchProgress>, originsWithSources: Set<String>): Int {
    // Seeding with origins that already have sources counts them even while their progress entry
    // is still queued, and the set counts an origin found in both inputs only once.
    val origins = HashSet(originsWithSources)
    for (entry in progress) {
        if (entry.state != FetchState.QUEUED) {
            origins.add(originKey(entry))
        }
    }
    return origins.size
}

fun originKey(progress: SourceSearchProgress): String = when (progress.kind) {
    // The key uses the trimmed text before " - ", e.g. "Lista X - Filmes" gives
    // "iptv_xtream_vod:Lista X", the form streamKey builds for iptv_xtream_vod streams.
    ListSourceType.PLAYLIST -> "iptv_xtream_vod:${progress.name.substringBefore(" - ").trim()}"
    ListSourceType.ADDON -> progress.id
}

/**
 * Playlist streams key on their name prefix, other addons on the addon id, and streams with a
 * blank addon id on the bare name prefix.
 */
fun streamKey(stream: Stream): String {
    val name = stream.name.substringBefore(" - ").trim()
    return when {
        stream.addonId == "iptv_xtream_vod" -> "iptv_xtream_vod:$name"
        stream.addonId.isNotBlank() -> stream.addonId
        else -> name
    }
}

/**
 * Codes starting with "auto", or equal to "original", "none" or blank, all fall back to "pt-br".
 */
fun normalizeLanguage(value: String?): String =
    LanguageUtils.toLanguageCode(value)
        .takeUnless { it.startsWith("auto") || it == "original" || it == "none" }
        .orEmpty()
        .ifBlank { "pt-br" }

/** Counts streams for which at least one of their alternatives passes the filter. */
fun countMatchingStreams(
    streams: List<Stream>,
    filter: VodSourceFilter,
    labelFor: (Stream) -> String,
): Int = streams.count { base ->
    alternatives(base).any { matchesFilter(it, filter, labelFor) }
}

/**
 * Reads precomputed maps instead of resolving per stream. getValue throws if a checked stream is
 * missing from providers or languages, whereas a missing label just fails a quality filter.
 */
fun countMatchingGroups(
    streams: ArrayList<List<Stream>>,
    providers: LinkedHashMap<Stream, String>,
    labels: LinkedHashMap<Stream, String>,
    languages: LinkedHashMap<Stream, VodLanguageInfo>,
    filter: VodSourceFilter,
): Int = streams.count { group ->
    group.any { stream ->
        (filter.provider == null || providers.getValue(stream) == filter.provider) &&
            (filter.quality == null || labels[stream] == filter.quality) &&
            languages.getValue(stream).supportsLanguage(filter.language)
    }
}

/**
 * Checks run as provider, then quality, then language, so languageInfo is only resolved for
 * streams that pass the first two.
 */
fun matchesFilter(
    stream: Stream,
    filter: VodSourceFilter,
    labelFor: (Stream) -> String,
): Boolean {
    if (filter.provider != null && streamKey(stream) != filter.provider) return false
    if (filter.quality != null && labelFor(stream) != filter.quality) return false
    return languageInfo(stream).supportsLanguage(filter.language)
}

fun hasResults(facet: VodSourceFacet): Boolean = facet.count > 0

/**
 * Season 2 with a null episode falls back, and a null fallback yields an empty string.
 */
fun episodeLabel(season: Int?, episode: Int?, fallback: String?): String {
    if (season != null && episode != null) {
        return "Temporada $season · Episódio $episode"
    }
    return fallback.orEmpty()
}
