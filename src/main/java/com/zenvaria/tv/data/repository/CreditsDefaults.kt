/*
 * Converts TMDB movie, show, list and episode responses into the app's MediaItem and Episode
 * models, and holds the small rules the catalog code shares: which rails are shown, how ratings,
 * dates and language tags are normalized, and how alias titles and cache keys are built.
 * toMovieItem, toShowItem and toMediaItem all pass their dates through formatReleaseDate and their
 * vote averages through parseRating, so MediaItem.releaseDate holds pt-BR display text, and
 * parseMediaReleaseDate accepts that text as well as ISO dates. The object keeps no mutable shared
 * state apart from per-thread date parsers.
 */
package com.zenvaria.tv.data.repository

import app.di.ApiModule
import app.playback.findCertification
import app.playback.pickCountryValue
import com.zenvaria.tv.data.api.ApiMediaItem
import com.zenvaria.tv.data.api.TmdbAlternativeTitle
import com.zenvaria.tv.data.api.TmdbEpisode
import com.zenvaria.tv.data.api.TmdbMovieDetails
import com.zenvaria.tv.data.api.TmdbTranslation
import com.zenvaria.tv.data.api.TmdbTvDetails
import com.zenvaria.tv.data.model.BrowseCategory
import com.zenvaria.tv.data.model.CatalogRowType
import com.zenvaria.tv.data.model.CatalogSource
import com.zenvaria.tv.data.model.Episode
import com.zenvaria.tv.data.model.MediaItem
import com.zenvaria.tv.data.model.MediaType
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object CreditsDefaults {
    /**
     * Catalog ids whose rails stay visible even when no other condition in isRailVisible holds.
     */
    private val homeTop10CatalogIds = setOf("top10_movies_today", "top10_shows_today")

    val RETRYABLE_HTTP_CODES: Set<Int> = setOf(408, 500, 502, 503, 504)

    /**
     * Lower-case language codes whose translated names may become alias titles in
     * buildLanguageList.
     */
    private val playbackAliasLanguages = setOf("pt", "en", "es", "fr", "it", "de")

    /**
     * Upper-case country codes in sort order: a title from a country earlier in this list comes
     * first, and countries missing from it sort after all listed ones.
     */
    private val playbackAliasCountryPriority = listOf("BR", "US", "GB", "CA", "PT", "MX", "ES")

    // SimpleDateFormat is not thread-safe, so every thread keeps its own instances.
    private val mediaReleaseDateFormatsThreadLocal: ThreadLocal<List<SimpleDateFormat>> =
        ThreadLocal.withInitial {
            // Order matters: the ISO form is tried before the pt-BR display form that
            // formatReleaseDate produces.
            listOf(
                SimpleDateFormat("yyyy-MM-dd", Locale.US),
                SimpleDateFormat("d 'de' MMM 'de' yyyy", Locale("pt", "BR"))
            )
        }

    private const val PANEL_SEARCH_SOURCE_REF_PREFIX = "primehub-search:"

    fun isRailVisible(
        category: BrowseCategory?,
        catalogId: String?,
        catalogSource: CatalogSource?,
        kind: CatalogRowType,
        hasPersonalItems: Boolean
    ): Boolean {
        // These two exclusions win over every condition below, so a "favorite_tv" rail stays
        // hidden even if it has personal items.
        if (catalogId == "favorite_tv" || kind == CatalogRowType.COLLECTION_RAIL) return false
        return kind == CatalogRowType.COLLECTION ||
            category != null ||
            catalogId in homeTop10CatalogIds ||
            hasPersonalItems ||
            catalogSource in setOf(CatalogSource.MDBLIST, CatalogSource.TRAKT, CatalogSource.ADDON)
    }

    /** Derives the hero image URL that belongs to a collection cover asset, or null if there is none. */
    fun heroUrlFromCoverUrl(url: String): String? {
        if (url.contains("/app-collection-assets/")) {
            // The v3 check must come before the generic "-cover.png" check, or a v3 cover would
            // map to "-v3-hero.png". For example, "x-v3-cover.png" gives "x-v2-hero.webp",
            // "x-v2-cover.png" gives "x-v2-hero.webp", and "x-cover.png" gives "x-hero.png".
            if (url.endsWith("-v3-cover.png")) {
                return url.removeSuffix("-v3-cover.png") + "-v2-hero.webp"
            }
            if (url.endsWith("-v2-cover.png")) {
                return url.removeSuffix("-cover.png") + "-hero.webp"
            }
            if (url.endsWith("-cover.png")) {
                return url.removeSuffix("-cover.png") + "-hero.png"
            }
        }
        return null
    }

    fun toMovieItem(movie: TmdbMovieDetails): MediaItem {
        val releaseDate = movie.releaseDate ?: ""
        val year = if (releaseDate.isNotEmpty()) releaseDate.take(4) else ""
        val rawRuntime = movie.runtime ?: 0
        // A runtime of 135 gives "2h 15m", 45 gives "45m", and a missing runtime gives "0m".
        val hours = rawRuntime / 60
        val mins = rawRuntime % 60
        val genreIds = movie.genres.map { it.id }
        val runtime = if (hours > 0) "${hours}h ${mins}m" else "${mins}m"
        // Through parseRating, an unrated vote average of 0 becomes an empty tmdbRating.
        val tmdbRating = movie.voteAverage.toString()

        return MediaItem(
            id = movie.id,
            title = movie.title,
            subtitle = "Filme",
            overview = movie.overview ?: "",
            year = year,
            releaseDate = formatReleaseDate(releaseDate),
            releaseInfo = if (movie.adult) "R" else "PG-13",
            runtime = runtime,
            imdbRating = "",
            tmdbRating = parseRating(tmdbRating) ?: "",
            certification = findCertification(movie.releaseDates),
            mediaType = MediaType.MOVIE,
            posterUrl = movie.posterPath?.let { "${ApiModule.imageBase}t/p/w780$it" }
                ?: movie.backdropPath?.let { "${ApiModule.imageBase}t/p/w1280$it" }
                ?: "",
            backdropUrl = movie.backdropPath?.let { "${ApiModule.imageBase}t/p/original$it" },
            genreIds = genreIds,
            originalLanguage = movie.originalLanguage,
            budget = movie.budget,
            uiNameLocalized = movie.originalTitle,
            languageChoices = buildLanguageList(
                title = movie.title,
                originalTitle = movie.originalTitle,
                alternativeTitles = movie.alternativeTitles?.titles.orEmpty(),
                translations = movie.translations?.translations.orEmpty()
            ),
            // Only filled in from the translations when TMDB has no overview of its own.
            overviewSourceLanguageHint = if (movie.overview.isNullOrBlank()) {
                pickPreferredValue(movie.translations?.translations.orEmpty())
            } else {
                null
            }
        )
    }

    fun toShowItem(show: TmdbTvDetails): MediaItem {
        val airDate = show.firstAirDate ?: ""
        val year = if (airDate.isNotEmpty()) airDate.take(4) else ""
        // A show with no episode run time is given 45 minutes.
        val runtimeValue = show.episodeRunTime.firstOrNull() ?: 45
        val runtime = "${runtimeValue}m"
        // Counts distinct positive season numbers that have episodes, which skips season 0 and
        // empty seasons. With seasons 0, 1 and 2 where season 2 has no episodes, the count is 1.
        // If nothing qualifies, numberOfSeasons is used instead, raised to at least 1.
        val seasonsCount = show.seasons
            .asSequence()
            .filter { season -> season.seasonNumber > 0 && (season.episodeCount ?: 0) > 0 }
            .map { season -> season.seasonNumber }
            .distinct()
            .count()
            .takeIf { it > 0 }
            ?: show.numberOfSeasons.coerceAtLeast(1)
        val genreIds = show.genres.map { it.id }
        val tmdbRating = show.voteAverage.toString()
        val isOngoing = show.status == "Returning Series"

        return MediaItem(
            id = show.id,
            title = show.name,
            subtitle = "Série",
            overview = show.overview ?: "",
            year = year,
            releaseDate = formatReleaseDate(airDate),
            runtime = runtime,
            imdbRating = "",
            tmdbRating = parseRating(tmdbRating) ?: "",
            certification = pickCountryValue(show.contentRatings),
            mediaType = MediaType.TV,
            posterUrl = show.posterPath?.let { "${ApiModule.imageBase}t/p/w780$it" }
                ?: show.backdropPath?.let { "${ApiModule.imageBase}t/p/w1280$it" }
                ?: "",
            backdropUrl = show.backdropPath?.let { "${ApiModule.imageBase}t/p/original$it" },
            genreIds = genreIds,
            originalLanguage = show.originalLanguage,
            isOngoing = isOngoing,
            numberOfSeasons = seasonsCount,
            status = show.status,
            uiNameLocalized = show.originalName,
            languageChoices = buildLanguageList(
                title = show.name,
                originalTitle = show.originalName,
                alternativeTitles = show.alternativeTitles?.results.orEmpty(),
                translations = show.translations?.translations.orEmpty()
            ),
            // Only filled in from the translations when TMDB has no overview of its own.
            overviewSourceLanguageHint = if (show.overview.isNullOrBlank()) {
                pickPreferredValue(show.translations?.translations.orEmpty())
            } else {
                null
            }
        )
    }

    fun toMediaItem(item: ApiMediaItem, fallbackType: MediaType): MediaItem {
        // Any media type other than "tv" or "movie", including null, takes the caller's
        // fallbackType.
        val mediaType = when (item.mediaType) {
            "tv" -> MediaType.TV
            "movie" -> MediaType.MOVIE
            else -> fallbackType
        }
        // A movie release date is preferred over a first air date. With neither, year and
        // releaseDate both become empty strings.
        val date = item.releaseDate ?: item.firstAirDate ?: ""
        val year = date.take(4)
        val tmdbRating = item.voteAverage.toString()
        val uiNameLocalized = when (mediaType) {
            MediaType.MOVIE -> item.originalTitle
            MediaType.TV -> item.originalName
        }
        // Original titles that differ from the displayed title, without case-insensitive duplicates.
        val languageChoices = listOfNotNull(item.originalTitle, item.originalName)
            .map { it.trim() }
            .filter { name -> !name.isBlank() && !name.equals(item.title ?: item.name, ignoreCase = true) }
            .distinctBy { it.lowercase(Locale.US) }

        return MediaItem(
            id = item.id,
            title = item.title ?: item.name ?: "Desconhecido",
            subtitle = if (mediaType == MediaType.MOVIE) "Filme" else "Série",
            overview = item.overview ?: "",
            year = year,
            releaseDate = formatReleaseDate(date),
            imdbRating = "",
            tmdbRating = parseRating(tmdbRating) ?: "",
            mediaType = mediaType,
            posterUrl = item.posterPath?.let { "${ApiModule.imageBase}t/p/w780$it" }
                ?: item.backdropPath?.let { "${ApiModule.imageBase}t/p/w1280$it" }
                ?: "",
            backdropUrl = item.backdropPath?.let { "${ApiModule.imageBase}t/p/original$it" },
            genreIds = item.genreIds,
            originalLanguage = item.originalLanguage,
            character = item.character ?: "",
            popularity = item.popularity,
            uiNameLocalized = uiNameLocalized,
            languageChoices = languageChoices
        )
    }

    fun toCardItem(episode: TmdbEpisode): Episode {
        return Episode(
            id = episode.id,
            seasonNumber = episode.seasonNumber,
            episodeNumber = episode.episodeNumber,
            name = episode.name,
            overview = episode.overview ?: "",
            stillUrl = episode.stillPath?.let { "${ApiModule.imageBase}t/p/w780$it" },
            voteAverage = episode.voteAverage,
            runtime = episode.runtime ?: 0,
            airDate = episode.airDate ?: ""
        )
    }

    fun buildLanguageList(
        title: String,
        originalTitle: String?,
        alternativeTitles: List<TmdbAlternativeTitle>,
        translations: List<TmdbTranslation>
    ): List<String> {
        // sortedBy is stable, so titles of the same priority keep TMDB's order. Alternative titles
        // with no country are kept and sort after all listed countries.
        val aliasTitles = alternativeTitles.asSequence()
            .filter { isPlaybackAliasCountry(it) }
            .sortedBy { alternative ->
                playbackAliasCountryPriority.indexOf(alternative.countryCode?.uppercase(Locale.US))
                    .let { index -> if (index < 0) Int.MAX_VALUE else index }
            }
            .mapNotNull { alternative -> alternative.title?.trim()?.takeIf { it.isNotEmpty() } }
        // Translations are filtered by language and then ordered by the same country priority as
        // alternative titles.
        val translatedTitles = translations.asSequence()
            .filter { isPlaybackAliasLanguage(it) }
            .sortedBy { tr ->
                playbackAliasCountryPriority.indexOf(tr.countryCode?.uppercase(Locale.US))
                    .let { index -> if (index < 0) Int.MAX_VALUE else index }
            }
            .mapNotNull { tr -> tr.data.name?.trim()?.takeIf { it.isNotEmpty() } }

        // Compared trimmed and lower-cased, so an alias that differs from the title or original
        // title only by case or spaces is dropped.
        val existingTitles = listOfNotNull(title, originalTitle)
            .map { it.trim().lowercase(Locale.US) }
            .toSet()

        // Alternative titles come before translated names. After removing existing titles and
        // case-insensitive duplicates, at most 10 remain, and the first spelling seen is the one
        // kept.
        return (aliasTitles + translatedTitles)
            .map { it.trim() }
            .filter { name -> name.lowercase(Locale.US) !in existingTitles }
            .distinctBy { it.lowercase(Locale.US) }
            .take(10)
            .toList()
    }

    fun pickPreferredValue(translations: List<TmdbTranslation>): String? {
        // Returns overview text, not a language code: a BR translation first, then a US one, then
        // any translation. firstMatching already skips blank overviews, so each step can only
        // return non-blank text.
        return firstMatching(translations) { it.countryCode == "BR" }
            ?: firstMatching(translations) { it.countryCode == "US" }
            ?: firstMatching(translations) { !it.data.overview.isNullOrBlank() }
    }

    fun firstMatching(
        translations: List<TmdbTranslation>,
        predicate: (TmdbTranslation) -> Boolean
    ): String? {
        return translations.asSequence()
            .filter(predicate)
            .mapNotNull { it.data.overview?.takeIf { text -> text.isNotBlank() } }
            .firstOrNull()
    }

    fun formatReleaseDate(dateStr: String): String {
        // Input that is not in yyyy-MM-dd form is returned unchanged instead of failing. Empty
        // input gives an empty string.
        if (dateStr.isEmpty()) return ""
        return try {
            // New formatters are built on each call, so this method does not share the
            // thread-local instances.
            val inputFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
            val outputFormat = SimpleDateFormat("d 'de' MMM 'de' yyyy", Locale("pt", "BR"))
            val date = inputFormat.parse(dateStr)
            date?.let { outputFormat.format(it) } ?: dateStr
        } catch (e: Exception) {
            dateStr
        }
    }

    /** True unless the item's release date lies after the end of the day that contains [nowMillis]. */
    fun MediaItem.isReleasedBy(nowMillis: Long): Boolean {
        // An item with no release date, or one that neither format can parse, counts as released.
        val date = releaseDate?.let { parseMediaReleaseDate(it) } ?: return true
        // Uses the default time zone, which is also the zone parseMediaReleaseDate applies, so an
        // item released at any time today counts as released.
        val endOfDay = Calendar.getInstance().apply {
            timeInMillis = nowMillis
            set(Calendar.HOUR_OF_DAY, 23)
            set(Calendar.MINUTE, 59)
            set(Calendar.SECOND, 59)
            set(Calendar.MILLISECOND, 999)
        }
        return !date.after(endOfDay.time)
    }

    fun <A, B> mergeDistinct(groups: ArrayList<List<Pair<A, B>>>): List<Pair<A, B>> {
        // LinkedHashSet keeps each pair's first position across the groups in order. Pairs are
        // equal only when both components are equal.
        val merged = LinkedHashSet<Pair<A, B>>()
        for (group in groups) {
            for (pair in group) {
                merged.add(pair)
            }
        }
        return merged.toList()
    }

    fun parseRating(ratingStr: String): String? {
        // A comma decimal is accepted. "8,0" gives "8.0", "7.456" gives "7.5", and "0", "10.5" or
        // non-numeric text give null.
        val raw = ratingStr.trim().replace(',', '.')
        val numeric = raw.toFloatOrNull() ?: return null
        if (numeric <= 0f || numeric > 10f) return null
        return String.format(Locale.US, "%.1f", numeric)
    }

    /** Maps the legacy Hebrew code "iw" to "he" and turns underscores into hyphens. */
    fun normalizeLanguageTag(language: String?): String? {
        return language?.replace("iw", "he")?.replace('_', '-')
    }

    fun parseMediaReleaseDate(value: String): Date? {
        val trimmed = value.trim()
        if (trimmed.isBlank()) return null
        // The zone and strict parsing are set again on every call, so each call uses the current
        // default zone, and strict parsing rejects values such as month 13 instead of rolling them
        // over.
        val formats = mediaReleaseDateFormatsThreadLocal.get()!!
        val zone = TimeZone.getDefault()
        for (format in formats) {
            format.timeZone = zone
            format.isLenient = false
            val parsed = runCatching { format.parse(trimmed) }.getOrNull()
            if (parsed != null) return parsed
        }
        return null
    }

    fun <T> retainConfirmedOrWesternItems(
        sourceOrderedItems: List<T>,
        sourceConfirmedItems: HashSet<T>,
        westernEligibleItems: Collection<T>
    ): ArrayList<T> {
        // Copies make the membership checks work on hash sets. The result keeps the source order
        // and any duplicates, and drops items found in neither set.
        val confirmed = sourceConfirmedItems.toHashSet()
        val western = westernEligibleItems.toHashSet()
        return sourceOrderedItems.filterTo(ArrayList()) { it in confirmed || it in western }
    }

    fun seasonCacheKey(tvId: Int, seasonNumber: Int, language: String?): String {
        // A null, blank or unusual tag becomes "default". Runs of characters other than a-z, 0-9
        // and hyphen become "_". For example, tvId 42, season 3 and "pt_BR" give
        // "tv_42_season_3_lang_pt-br".
        val languageKey = normalizeLanguageTag(language)
            ?.trim()
            ?.lowercase(Locale.US)
            ?.replace(Regex("[^a-z0-9-]+"), "_")
            ?.takeIf { it.isNotBlank() }
            ?: "default"
        return "tv_${tvId}_season_${seasonNumber}_lang_$languageKey"
    }

    private fun isPlaybackAliasLanguage(translation: TmdbTranslation): Boolean {
        return translation.languageCode?.lowercase(Locale.US) in playbackAliasLanguages
    }

    private fun isPlaybackAliasCountry(alternativeTitle: TmdbAlternativeTitle): Boolean {
        // A missing or blank country code also qualifies, so titles with no country are kept.
        return alternativeTitle.countryCode.isNullOrBlank() ||
            alternativeTitle.countryCode.uppercase(Locale.US) in playbackAliasCountryPriority
    }

}
