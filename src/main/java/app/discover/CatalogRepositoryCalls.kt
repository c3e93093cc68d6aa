package app.discover

import app.sync2.UserSyncManager
import com.zenvaria.tv.data.api.ApiMediaItem
import com.zenvaria.tv.data.api.discoverMovieWithDefaults
import com.zenvaria.tv.data.api.discoverTvWithDefaults
import com.zenvaria.tv.data.model.Category
import com.zenvaria.tv.data.model.EditorialCatalog
import com.zenvaria.tv.data.model.MediaItem
import com.zenvaria.tv.data.model.MediaType
import com.zenvaria.tv.data.model.SortOrder
import com.zenvaria.tv.data.repository.CategoryPageResult
import com.zenvaria.tv.data.repository.CreditsDefaults
import com.zenvaria.tv.data.repository.DiscoverPageRequest
import com.zenvaria.tv.data.repository.DiscoverPageResult
import com.zenvaria.tv.data.repository.KidsContentRepository
import com.zenvaria.tv.data.repository.KidsSearchResult
import com.zenvaria.tv.data.repository.MediaDetailsRepository
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CancellationException

/**
 * The repository calls of the search view model ([CatalogViewModel]) that the repositories lacked,
 * written from its uses there: the movie database's multi-search, the smart queries, the discover
 * pages, the empty query's feed and the availability check; the kids catalog search and the
 * account's lists (its watched titles are WatchedIdsLambda's). They stand here, beside their one
 * caller, as extensions.
 */

/** TMDB's movie and show genres differ where the movie genre has no show twin. */
private val TV_GENRE_OF_MOVIE_GENRE = mapOf(28 to 10759, 12 to 10759, 878 to 10765, 14 to 10765, 10752 to 10768)

private fun MediaDetailsRepository.mapItems(results: List<ApiMediaItem>, type: MediaType?): List<MediaItem> =
    results.filter { type != null || it.mediaType == "movie" || it.mediaType == "tv" }
        .map { CreditsDefaults.toMediaItem(it, type ?: MediaType.MOVIE) }

/**
 * The movie database's multi-search for [query] in [language] (first page): the movies and shows
 * found, in TMDB's order; people are not listed (the answer's people carry no titles here). A
 * failed request finds nothing.
 */
suspend fun MediaDetailsRepository.search(query: String, language: String): SearchResults {
    val items = try {
        mapItems(tmdbService.searchMulti(apiKey, query, language, 1).results, null)
    } catch (e: Exception) {
        if (e is CancellationException) throw e
        emptyList()
    }
    return SearchResults(items, emptyList(), System.currentTimeMillis())
}

private fun tmdbSort(sort: SmartSort, type: MediaType): String = when (sort) {
    SmartSort.POPULAR -> "popularity.desc"
    SmartSort.TOP_RATED -> "vote_average.desc"
    SmartSort.NEWEST -> if (type == MediaType.MOVIE) "primary_release_date.desc" else "first_air_date.desc"
}

/**
 * A smart query's titles: for a "like" query the titles TMDB finds similar to the first movie or
 * show the reference title finds; else TMDB's discover of the query's type, genre and order (at
 * least [SmartQuery.minVotes] votes; the newest only up to today), movies and shows taken in turn
 * for ALL, anime as shows of genre 16 with the anime keyword; a "top N" keeps N. A failed request
 * gives nothing.
 */
suspend fun MediaDetailsRepository.smartSearch(query: SmartQuery): List<MediaItem> {
    try {
        val similarTo = query.similarTo
        if (similarTo != null) {
            val wanted = if (query.mediaFilter == MediaFilter.MOVIES) "movie" else "tv"
            val found = tmdbService.searchMulti(apiKey, similarTo, contentLanguage, 1).results
            val reference = found.firstOrNull { it.mediaType == wanted } ?: found.firstOrNull { it.mediaType == "movie" || it.mediaType == "tv" }
                ?: return emptyList()
            val type = if (reference.mediaType == "tv") MediaType.TV else MediaType.MOVIE
            val path = if (type == MediaType.TV) "tv" else "movie"
            return mapItems(tmdbService.fetchSimilar(path, reference.id, apiKey, contentLanguage).results, type)
        }
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
        val cap = if (query.sort == SmartSort.NEWEST) today else null
        suspend fun movies(): List<MediaItem> = mapItems(
            tmdbService.discoverMovieWithDefaults(
                apiKey, genres = query.genreId?.toString(), sortBy = tmdbSort(query.sort, MediaType.MOVIE),
                voteCountGte = query.minVotes, primaryReleaseDateLte = cap, releaseDateLte = cap,
                language = contentLanguage, page = 1,
            ).results,
            MediaType.MOVIE,
        )
        suspend fun shows(genres: String?, keywords: String?): List<MediaItem> = mapItems(
            tmdbService.discoverTvWithDefaults(
                apiKey, watchRegion = null, sortBy = tmdbSort(query.sort, MediaType.TV), withGenres = genres,
                voteCountGte = query.minVotes, withKeywords = keywords, firstAirDateLte = cap,
                language = contentLanguage, page = 1,
            ).results,
            MediaType.TV,
        )
        val tvGenre = query.genreId?.let { (TV_GENRE_OF_MOVIE_GENRE[it] ?: it).toString() }
        val items = when (query.mediaFilter) {
            MediaFilter.MOVIES -> movies()
            MediaFilter.TV_SHOWS -> shows(tvGenre, null)
            MediaFilter.ANIME -> shows(listOfNotNull("16", tvGenre?.takeIf { it != "16" }).joinToString(","), "210024")
            MediaFilter.ALL -> interleave(movies(), shows(tvGenre, null))
        }
        return query.topCount?.let { items.take(it) } ?: items
    } catch (e: Exception) {
        if (e is CancellationException) throw e
        return emptyList()
    }
}

/** One page of TMDB's discover for [request] (its type, genres, keywords, order, votes, dates). */
suspend fun MediaDetailsRepository.discover(request: DiscoverPageRequest): DiscoverPageResult {
    val response = if (request.mediaType == MediaType.MOVIE) {
        tmdbService.discoverMovieWithDefaults(
            apiKey, genres = request.genres, sortBy = request.sortBy, voteCountGte = request.minVoteCount,
            withKeywords = request.keywords, originalLanguage = request.originalLanguage, primaryReleaseYear = request.year,
            primaryReleaseDateGte = request.firstReleaseGte, primaryReleaseDateLte = request.firstReleaseLte,
            releaseDateLte = request.firstReleaseLte, originCountry = request.originCountry,
            withoutGenres = request.withoutGenres, language = contentLanguage, page = request.page,
            minRating = request.voteAverageGte, certificationCountry = request.certificationLte?.let { "BR" },
            certificationLte = request.certificationLte,
        )
    } else {
        tmdbService.discoverTvWithDefaults(
            apiKey, watchRegion = null, sortBy = request.sortBy, withGenres = request.genres,
            originalLanguage = request.originalLanguage, firstAirDateYear = request.year, voteCountGte = request.minVoteCount,
            withKeywords = request.keywords, originCountry = request.originCountry, withoutGenres = request.withoutGenres,
            firstAirDateGte = request.firstReleaseGte, firstAirDateLte = request.firstReleaseLte,
            language = contentLanguage, page = request.page, voteAverageGte = request.voteAverageGte,
        )
    }
    return DiscoverPageResult(mapItems(response.results, request.mediaType), response.page, response.totalPages)
}

/**
 * Page [page] of the discover grid's [filter] for [type]: its sort (by default the most popular),
 * its genre, its release year or decade, its age rating (movies), its least rating and vote count
 * ([discoverVoteFloor] by default), its original language, released up to [today]. As
 * FilterUtils.buildDiscoverQuery builds it: the genre's TMDB id for [type], else its keyword id
 * (a genre with neither has no titles of [type]: an empty last page, no request); anime adds
 * genre 16 and keyword 210024 to them.
 */
suspend fun MediaDetailsRepository.discoverPage(filter: DiscoverFilter, type: MediaType, page: Int, today: String): DiscoverPageResult {
    val sort = sortOptionFor(filter.sortOption, if (type == MediaType.MOVIE) MediaFilter.MOVIES else MediaFilter.TV_SHOWS)
    val isMovie = type == MediaType.MOVIE
    val genre = filter.genre
    val genreId = genre?.let { if (isMovie) it.movieGenreId else it.tvGenreId }
    val keywordId = if (genre != null && genreId == null) (if (isMovie) genre.movieKeywordId else genre.tvKeywordId) else null
    if (genre != null && genreId == null && keywordId == null) return DiscoverPageResult(emptyList(), page, page)
    val anime = filter.mediaFilter == MediaFilter.ANIME
    val genres = listOfNotNull(if (anime) "16" else null, genreId?.toString()).joinToString(",").ifEmpty { null }
    val keywords = listOfNotNull(if (anime) "210024" else null, keywordId?.toString()).joinToString(",").ifEmpty { null }
    // A year wins over a decade; a decade's window runs from "<start>-01-01" to its last day or today.
    val decade = if (filter.year == null) filter.decade else null
    return discover(
        DiscoverPageRequest(
            mediaType = type, page = page, sortBy = sort ?: "popularity.desc",
            genres = genres,
            keywords = keywords,
            minVoteCount = filter.minVotes ?: discoverVoteFloor(filter.decade, !isMovie, sort?.startsWith("vote_average") == true),
            voteAverageGte = filter.minRating?.toFloat(),
            originalLanguage = filter.language?.code, year = filter.year,
            firstReleaseGte = decade?.let { "${it.start}-01-01" },
            firstReleaseLte = decade?.let { minOf("${it.end()}-12-31", today) } ?: today,
            certificationLte = if (type == MediaType.MOVIE) filter.certification else null,
        ),
    )
}

/**
 * The least vote count of a discover grid's page when the filter names none (FilterUtils'
 * default): 50 for movies, 30 for shows, lower for older decades; the top-rated order asks at
 * least 300 (movies) or 150 (shows), so a few votes can't top the grid.
 */
fun discoverVoteFloor(decade: DiscoverDecade?, isTv: Boolean, topRated: Boolean): Int {
    val end = decade?.end()
    val base = when {
        end == null || end >= 2010 -> if (isTv) 30 else 50
        end >= 2000 -> if (isTv) 15 else 20
        end >= 1990 -> if (isTv) 8 else 10
        end >= 1980 -> if (isTv) 3 else 5
        else -> if (isTv) 1 else 3
    }
    return if (topRated) maxOf(if (isTv) 150 else 300, base) else base
}

/**
 * [items] as the profile's catalog source availability lets them show (every item while the
 * check is disabled), with the mode and state it was checked under.
 */
suspend fun MediaDetailsRepository.applyAvailability(items: List<MediaItem>, refresh: Boolean): CategoryPageResult {
    val result = catalogSourceAvailabilityRepository.resolveAvailabilityForItems(items.map { it.mediaType to it.id }, null, refresh)
    val allowed = result.items.toHashSet()
    return CategoryPageResult(
        items.filter { (it.mediaType to it.id) in allowed },
        false,
        catalogAvailabilityMode = result.mode,
        catalogAvailabilityIndexState = result.indexState,
    )
}

/**
 * The editorial catalog of a special category. The tree holds no editorial catalog list (nor the
 * backend call that serves one), so none is found and the category's rows fail as the view model
 * says ("não encontrado").
 */
fun MediaDetailsRepository.editorialCatalog(category: SpecialCategory): EditorialCatalog? = null

/**
 * A page of an editorial catalog. No catalog is found ([editorialCatalog]), so nothing calls it
 * with one; it answers an empty last page.
 */
suspend fun MediaDetailsRepository.loadEditorialCatalog(
    catalog: EditorialCatalog,
    offset: Int,
    limit: Int,
    filterAvailability: Boolean,
    sort: SortOrder,
    refresh: Boolean,
): CategoryPageResult = CategoryPageResult(emptyList(), false)

/**
 * A special category's titles from TMDB's discover (movies and shows in turn) in [sortBy]'s order,
 * with at least [minVoteCount] votes, released between [dateFrom] and [dateTo].
 */
suspend fun MediaDetailsRepository.loadSpecialCategory(
    category: SpecialCategory,
    sortBy: String,
    minVoteCount: Int,
    page: Int,
    dateTo: String?,
    dateFrom: String?,
): List<MediaItem> {
    fun request(type: MediaType) = DiscoverPageRequest(
        mediaType = type, page = page, sortBy = sortBy, genres = null, keywords = null, minVoteCount = minVoteCount,
        originalLanguage = null, firstReleaseGte = dateFrom, firstReleaseLte = dateTo,
    )
    return interleave(discover(request(MediaType.MOVIE)).items, discover(request(MediaType.TV)).items)
}

/**
 * The feed an empty query shows, for the screen's media filter (and genre when one is chosen):
 * the day's trending movies and shows (anime: the most popular anime shows), one row each; a row
 * whose request fails or finds nothing is left out.
 */
suspend fun MediaDetailsRepository.loadFeedRows(state: SearchState, force: Boolean): List<Category> {
    suspend fun row(id: String, title: String, load: suspend () -> List<MediaItem>): Category? = try {
        load().take(20).takeIf { it.isNotEmpty() }?.let { Category(id, title, it) }
    } catch (e: Exception) {
        if (e is CancellationException) throw e
        null
    }
    val genre = state.genre
    val movies = suspend {
        if (genre == null) mapItems(tmdbService.fetchTrendingMoviesDay(apiKey, contentLanguage, 1).results, MediaType.MOVIE)
        else discover(DiscoverPageRequest(MediaType.MOVIE, 1, "popularity.desc", genre.movieGenreId?.toString(), genre.movieKeywordId?.toString(), minVoteCount = null, originalLanguage = null, firstReleaseLte = null)).items
    }
    val shows = suspend {
        if (genre == null) mapItems(tmdbService.fetchTrendingTvDay(apiKey, contentLanguage, 1).results, MediaType.TV)
        else discover(DiscoverPageRequest(MediaType.TV, 1, "popularity.desc", genre.tvGenreId?.toString(), genre.tvKeywordId?.toString(), minVoteCount = null, originalLanguage = null, firstReleaseLte = null)).items
    }
    val rows = when (state.mediaFilter) {
        MediaFilter.ALL -> listOf(row("trending_movies", "Filmes em alta", movies), row("trending_shows", "Séries em alta", shows))
        MediaFilter.MOVIES -> listOf(row("trending_movies", "Filmes em alta", movies))
        MediaFilter.TV_SHOWS -> listOf(row("trending_shows", "Séries em alta", shows))
        MediaFilter.ANIME -> listOf(
            row("popular_anime", "Animes populares") {
                discover(DiscoverPageRequest(MediaType.TV, 1, "popularity.desc", "16", "210024", minVoteCount = null, originalLanguage = null, firstReleaseLte = null)).items
            },
        )
    }
    return rows.filterNotNull()
}

/** Whether a discover page has a next one. */
val DiscoverPageResult.hasMore: Boolean get() = hasNextPage

/** A checked page's availability mode and state under the names the view model reads. */
val CategoryPageResult.availabilityMode get() = catalogAvailabilityMode
val CategoryPageResult.availabilityStatus get() = catalogAvailabilityIndexState

/** The kids catalog search under the view model's name ([KidsContentRepository.searchCatalog]). */
suspend fun KidsContentRepository.search(limit: Int, query: String, chip: String, cursor: String?): KidsSearchResult =
    searchCatalog(limit, query, chip, cursor)

/** A kids search page's notice to show; the kids catalog answer carries none in the tree. */
val KidsSearchResult.message: String? get() = null

private fun mirrorId(key: String, value: Int): Int =
    if (value > 0) value else Regex("(\\d+)").find(key.substringAfter(':'))?.value?.toIntOrNull() ?: 0

/**
 * The account's list (its synced watchlist, the one list the sync mirror keeps) as one row of
 * titles. Guess: the search screen's lists are that watchlist.
 */
suspend fun UserSyncManager.userLists(userId: String): List<Category> {
    val items = pullProfileSnapshot("watchlist").mapNotNull { entry ->
        val id = mirrorId(entry.entityKey, entry.payload.optInt("tmdb_id"))
        if (id <= 0) return@mapNotNull null
        val type = if (entry.entityKey.startsWith("tv")) MediaType.TV else MediaType.MOVIE
        MediaItem(id = id, title = entry.payload.optString("title"), mediaType = type)
    }
    return if (items.isEmpty()) emptyList() else listOf(Category("watchlist_$userId", "Minha lista", items))
}
