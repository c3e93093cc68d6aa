package app.home

import com.zenvaria.tv.data.api.ApiMediaItem
import com.zenvaria.tv.data.api.discoverMovieWithDefaults
import com.zenvaria.tv.data.api.discoverMovies
import com.zenvaria.tv.data.api.discoverTvWithDefaults
import com.zenvaria.tv.data.model.CatalogKind
import com.zenvaria.tv.data.model.CatalogSource
import com.zenvaria.tv.data.model.Category
import com.zenvaria.tv.data.model.CollectionSourceConfig
import com.zenvaria.tv.data.model.MediaItem
import com.zenvaria.tv.data.model.MediaItem2
import com.zenvaria.tv.data.model.MediaType
import com.zenvaria.tv.data.repository.CreditsDefaults
import com.zenvaria.tv.data.repository.MediaDetailsRepository
import com.zenvaria.tv.data.repository.fetchMdblistCatalog
import com.zenvaria.tv.data.repository.loadTraktListPage
import kotlinx.coroutines.CancellationException

/**
 * The home rows of the movie database (TMDB) and of the list service (Trakt), beside the addon
 * rows ([AddonCatalogRows]): one row per catalog config entry, its items the first page of each of
 * its sources, in the sources' order, each title once.
 *
 * A TMDB catalog is an enabled catalog without an addon url whose sources are TMDB kinds
 * (CatalogTypeSwitchMap's cases: genre, keyword, collection, person, watch provider, company,
 * discover, network), or whose id names one as CollectionLoader reads the ids
 * ("tmdb_collection:<id>[:<name>]", "tmdb_network:<id>[:<name>]", "tmdb_company:<id>[:<name>]",
 * with the sources CollectionLoader gives them), or the day's trending rows ("trending_movies",
 * "trending_shows", the feed ids of CatalogRepositoryCalls). Popular rows are discover sources
 * (sort_by defaults to popularity.desc, MediaDetailsRepository.normalizeSortOrder).
 *
 * A source's page: a TMDB collection's parts (collection/{id}, movies); a person's movies with the
 * person in the cast (discoverMovies, as PersonMoviesFetch asks), a person's shows with_people; the
 * other kinds TMDB's discover for the source's media type ("series"/"tv" a show, else a movie; a
 * network lists shows) with the source's filters (genres, keyword, company, network, watch
 * provider and region, votes, years as release-date bounds, origin country, genres left out,
 * runtime). A row whose every source failed throws, so the caller drops it as a failed catalog.
 *
 * A Trakt catalog (source TRAKT, no addon url) is the list its id names: "<listId>", or
 * "<user>:<listId>" for a user's list, an optional "trakt:" prefix taken off (guess: the config
 * holds no other field for it; CatalogPageLoader2 reads a list's user and id as sourceKey/sourceId).
 * Its titles are the list's, named as the list names them ([loadTraktListPage]); their TMDB art is
 * not loaded (as the list route).
 *
 * An MDBList source (kind MDBLIST_PUBLIC, CatalogTypeSwitchMap's case 2, with its list's
 * mdblistSlug) is the list's first page of titles with their TMDB details and art
 * ([fetchMdblistCatalog], the list's JSON through FetchMdbListEntries); it stands among a
 * catalog's sources as the TMDB ones do, so a catalog of MDBList sources is a row too.
 */
internal object TmdbCatalogRows {
    const val TRENDING_MOVIES = "trending_movies"
    const val TRENDING_SHOWS = "trending_shows"

    /** The TMDB source kinds (CatalogTypeSwitchMap's cases 3-12 but the addon, list and award ones). */
    val TMDB_KINDS: Set<CatalogKind> = setOf(
        CatalogKind.TMDB_GENRE, CatalogKind.TMDB_PERSON, CatalogKind.TMDB_COLLECTION, CatalogKind.TMDB_KEYWORD,
        CatalogKind.TMDB_WATCH_PROVIDER, CatalogKind.TMDB_COMPANY, CatalogKind.TMDB_DISCOVER, CatalogKind.TMDB_NETWORK,
    )

    /** The sources a row is loaded from: the TMDB kinds and the public MDBList lists. */
    val ROW_KINDS: Set<CatalogKind> = TMDB_KINDS + CatalogKind.MDBLIST_PUBLIC

    private fun isShown(catalog: MediaItem2): Boolean =
        catalog.isEnabled && !catalog.isHidden && catalog.addonUrl.isNullOrBlank()

    /** Whether [catalog] is a TMDB catalog the home loads. */
    fun isTmdbCatalog(catalog: MediaItem2): Boolean =
        isShown(catalog) && catalog.source != CatalogSource.TRAKT &&
            (catalog.id == TRENDING_MOVIES || catalog.id == TRENDING_SHOWS || rowSources(catalog).isNotEmpty())

    /** Whether [catalog] is a Trakt list the home loads. */
    fun isTraktCatalog(catalog: MediaItem2): Boolean =
        isShown(catalog) && traktList(catalog) != null

    /**
     * The Trakt list a catalog of source TRAKT (no addon url) names: its list id and its user (null
     * for a list by id), from "<listId>" or "<user>:<listId>", a "trakt:" prefix taken off; null for
     * another catalog.
     */
    fun traktList(catalog: MediaItem2): Pair<String, String?>? {
        if (catalog.source != CatalogSource.TRAKT || !catalog.addonUrl.isNullOrBlank() || catalog.id.isBlank()) return null
        val ref = catalog.id.trim().removePrefix("trakt:")
        return ref.substringAfter(":") to ref.substringBefore(":", "").takeIf { it.isNotBlank() }
    }

    /** [catalog]'s TMDB and MDBList sources, else those its id names (CollectionLoader's forms). */
    fun rowSources(catalog: MediaItem2): List<CollectionSourceConfig> =
        catalog.sources.filter { it.kind in ROW_KINDS }.ifEmpty { sourcesOfId(catalog.id.trim()) }

    /** The sources of a "tmdb_collection:", "tmdb_network:" or "tmdb_company:" id; none for another id. */
    fun sourcesOfId(id: String): List<CollectionSourceConfig> {
        val prefix = listOf("tmdb_collection:", "tmdb_network:", "tmdb_company:").firstOrNull { id.startsWith(it) }
            ?: return emptyList()
        val rest = id.removePrefix(prefix)
        val ownerId = rest.substringBefore(":", rest).toIntOrNull()?.takeIf { it > 0 } ?: return emptyList()
        return when (prefix) {
            "tmdb_collection:" -> listOf(
                CollectionSourceConfig(kind = CatalogKind.TMDB_COLLECTION, mediaType = "movie", tmdbCollectionId = ownerId),
            )
            "tmdb_network:" -> listOf(
                CollectionSourceConfig(kind = CatalogKind.TMDB_NETWORK, mediaType = "series", tmdbNetworkId = ownerId,
                    sortBy = "first_air_date.desc"),
            )
            else -> listOf(
                CollectionSourceConfig(kind = CatalogKind.TMDB_COMPANY, mediaType = "movie", tmdbCompanyId = ownerId,
                    minVoteCount = 40, sortBy = "primary_release_date.desc"),
                CollectionSourceConfig(kind = CatalogKind.TMDB_COMPANY, mediaType = "series", tmdbCompanyId = ownerId,
                    sortBy = "first_air_date.desc"),
            )
        }
    }

    /** The media type a source lists: a network's shows; "series"/"tv" (the source's, else the catalog's) a show. */
    fun mediaTypeOf(source: CollectionSourceConfig, catalog: MediaItem2): MediaType {
        if (source.kind == CatalogKind.TMDB_NETWORK) return MediaType.TV
        if (source.kind == CatalogKind.TMDB_COLLECTION) return MediaType.MOVIE
        return when ((source.mediaType ?: catalog.tmdbMediaTypes?.firstOrNull())?.lowercase()) {
            "series", "tv", "show" -> MediaType.TV
            else -> MediaType.MOVIE
        }
    }

    /** Loads [catalog]'s row (a TMDB or a Trakt catalog); a row whose every request failed throws. */
    suspend fun loadRow(details: MediaDetailsRepository, catalog: MediaItem2): Category {
        val items = when {
            isTraktCatalog(catalog) -> {
                val (listId, user) = traktList(catalog)!!
                details.loadTraktListPage(listId, user).items
            }
            catalog.id == TRENDING_MOVIES ->
                mapItems(details.tmdbApi.fetchTrendingMoviesDay(details.apiKey, details.contentLanguage, 1).results, MediaType.MOVIE)
            catalog.id == TRENDING_SHOWS ->
                mapItems(details.tmdbApi.fetchTrendingTvDay(details.apiKey, details.contentLanguage, 1).results, MediaType.TV)
            else -> {
                var failure: Exception? = null
                val pages = rowSources(catalog).mapNotNull { source ->
                    try {
                        firstPage(details, source, catalog)
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Exception) {
                        failure = failure ?: e
                        null
                    }
                }
                if (pages.isEmpty()) failure?.let { throw it }
                pages.flatten()
            }
        }
        return Category(id = catalog.id, title = catalog.title, items = items.distinctBy { it.mediaType to it.id })
    }

    private fun mapItems(results: List<ApiMediaItem>, type: MediaType): List<MediaItem> =
        results.filter { it.id > 0 }.map { CreditsDefaults.toMediaItem(it, type) }

    /**
     * The first page of one [source] of [catalog]; [page] > 1 gives a later discover page (the
     * collections' paging, TMDB's `page`). Guess: a TMDB collection's parts and an MDBList list
     * come whole, so they have no later page.
     */
    suspend fun firstPage(details: MediaDetailsRepository, source: CollectionSourceConfig, catalog: MediaItem2, page: Int = 1): List<MediaItem> {
        val api = details.tmdbApi
        val apiKey = details.apiKey
        val language = details.contentLanguage
        val type = mediaTypeOf(source, catalog)
        if (page > 1 && (source.kind == CatalogKind.MDBLIST_PUBLIC || source.kind == CatalogKind.TMDB_COLLECTION)) return emptyList()
        if (source.kind == CatalogKind.MDBLIST_PUBLIC) {
            return details.fetchMdblistCatalog(source, details.getPageSizeFor(type), strict = true)
        }
        if (source.kind == CatalogKind.TMDB_COLLECTION) {
            val collectionId = source.tmdbCollectionId ?: return emptyList()
            return mapItems(api.fetchCollection(collectionId, apiKey, language).parts, MediaType.MOVIE)
        }
        val sortBy = details.normalizeSortOrder(source.sortBy, type)
        val genres = source.withGenres ?: source.tmdbGenreId?.toString()
        val person = source.tmdbPersonId?.toString()
        val results = if (type == MediaType.MOVIE) {
            if (source.kind == CatalogKind.TMDB_PERSON && person != null) {
                api.discoverMovies(apiKey, person, sortBy, source.minVoteCount, null, null, language, page).results
            } else {
                api.discoverMovieWithDefaults(
                    apiKey = apiKey,
                    genres = genres,
                    sortBy = sortBy,
                    voteCountGte = source.minVoteCount,
                    withKeywords = source.tmdbKeywordId?.toString(),
                    primaryReleaseDateGte = source.yearFrom?.let { "$it-01-01" },
                    primaryReleaseDateLte = source.yearTo?.let { "$it-12-31" },
                    withWatchProviders = source.tmdbWatchProviderId,
                    watchRegion = source.watchRegion,
                    withWatchMonetizationTypes = source.watchMonetizationTypes,
                    withCompanies = source.tmdbCompanyId?.toString(),
                    originCountry = source.originCountry,
                    withoutGenres = source.withoutGenres,
                    language = language,
                    page = page,
                    minRuntime = source.minRuntime,
                ).results
            }
        } else {
            api.discoverTvWithDefaults(
                apiKey = apiKey,
                watchProviders = source.tmdbWatchProviderId,
                watchRegion = source.watchRegion ?: "BR",
                watchMonetizationTypes = source.watchMonetizationTypes,
                sortBy = sortBy,
                withGenres = genres,
                people = if (source.kind == CatalogKind.TMDB_PERSON) person else null,
                voteCountGte = source.minVoteCount,
                withKeywords = source.tmdbKeywordId?.toString(),
                withCompanies = source.tmdbCompanyId?.toString(),
                originCountry = source.originCountry,
                withoutGenres = source.withoutGenres,
                firstAirDateGte = source.yearFrom?.let { "$it-01-01" },
                firstAirDateLte = source.yearTo?.let { "$it-12-31" },
                language = language,
                page = page,
                withNetworks = source.tmdbNetworkId?.toString(),
            ).results
        }
        return mapItems(results, type)
    }
}
