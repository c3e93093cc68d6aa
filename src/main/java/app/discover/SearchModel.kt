package app.discover

import com.zenvaria.tv.data.model.MediaItem
import com.zenvaria.tv.data.model.MediaType
import com.zenvaria.tv.data.repository.PersonMediaSearchResult
import java.util.concurrent.atomic.AtomicLong

/**
 * The small types [CatalogViewModel] (the search screen's view model) names and the tree lacked,
 * written from its uses there.
 */

/**
 * A load generation: a load captures [counter] as its token and drops its result once the counter
 * has moved on ([isCurrent]); [advance] moves it on.
 */
class RequestGeneration(initial: Long) {
    val counter = AtomicLong(initial)

    fun advance(): Long = counter.incrementAndGet()

    fun isCurrent(token: Long): Boolean = counter.get() == token
}

/** Which titles the screen lists: everything, movies, shows or anime (shows of genre 16). */
enum class MediaFilter { ALL, MOVIES, TV_SHOWS, ANIME }

/** The order of a smart query's results. */
enum class SmartSort { POPULAR, TOP_RATED, NEWEST }

/**
 * A query the search read as a request ("melhores filmes de terror", "séries como Dark"): the
 * [title] shown above its results, the media type, the TMDB [genreId], the [sort], the least vote
 * count ([minVotes], for top rated), the count a "top N" asked for and the reference title of a
 * "like"/"como" query ([similarTo]).
 */
data class SmartQuery(
    val title: String,
    val mediaFilter: MediaFilter,
    val genreId: Int?,
    val sort: SmartSort,
    val minVotes: Int?,
    val topCount: Int?,
    val similarTo: String?,
)

/** The special discover categories; [key] goes into their rows' ids. */
enum class SpecialCategory(val key: String) {
    RELIGION_AND_FAITH("religion_and_faith"),
}

/** A genre choice of the discover filter: the tree's [Genre] (separate movie and TV ids). */
typealias GenreOption = Genre

/** One loaded row with the availability mode and state it was checked under. */
typealias RowLoadResult = DiscoverRowResult

/** The profile's watched movie and show ids ([WatchedTitles]). */
typealias WatchedIds = WatchedTitles

val WatchedTitles.movieIds: Set<Int> get() = movies
val WatchedTitles.showIds: Set<Int> get() = shows

/** A saved discover feed ([Snapshot]): its rows, availability and when it was saved. */
typealias FeedSnapshot = Snapshot

val Snapshot.rows get() = categories
val Snapshot.availabilityStatus get() = availabilityState
val Snapshot.savedAt: Long get() = savedAtMs

/** The discover feeds saved per user, language and filter (shared by the screen's view models). */
object FeedCache {
    val snapshots: MutableMap<String, FeedSnapshot> = HashMap()
}

/**
 * One search's results: the movies and shows found ([items]), the people found with their titles
 * ([people]) and when they were fetched.
 */
data class SearchResults(
    val items: List<MediaItem>,
    val people: List<PersonMediaSearchResult>,
    val fetchedAt: Long,
)

/** A search's results held in the view model's cache, with when they were fetched. */
data class CachedSearch(val results: SearchResults, val fetchedAt: Long)

/**
 * The search view model's results cache: at most [capacity] queries, the least recently used
 * dropped first; reads and writes go under [lock].
 */
class SearchResultsCache(val capacity: Int) {
    val lock = Any()
    val entries: LinkedHashMap<String, CachedSearch> = object : LinkedHashMap<String, CachedSearch>(16, 0.75f, true) {
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, CachedSearch>?): Boolean = size > capacity
    }
}

/** A result's place in the relevance order: its tier ([rank]) first, then [score]. */
data class RelevanceScore(val score: Float, val rank: Int, val year: Int)

/** The next discover page of each media type and the types that have no more pages. */
data class DiscoverPaging(val nextPages: Map<MediaType, Int>, val exhausted: Set<MediaType>)

/**
 * The discover filter of the search screen: the media type (always the screen's), the TMDB sort
 * ([sortOption], a sort_by value; null is the default order), the age rating ([certification],
 * movies only), whether watched titles are hidden, the [genre] and the release [year] (as
 * DiscoverGridFilter's genres and year, one of each), and as DiscoverGridFilter's the least TMDB
 * rating ([minRating], vote_average.gte), the least vote count ([minVotes], vote_count.gte; null is
 * FilterUtils' default floor), the [decade] (a year wins over it) and the original [language]
 * (with_original_language).
 */
data class DiscoverFilter(
    val mediaFilter: MediaFilter = MediaFilter.ALL,
    val sortOption: String? = null,
    val certification: String? = null,
    val hideWatched: Boolean = false,
    val genre: GenreOption? = null,
    val year: Int? = null,
    val minRating: Int? = null,
    val minVotes: Int? = null,
    val decade: DiscoverDecade? = null,
    val language: Country? = null,
) {
    /** Whether the filter asks for anything beyond the media type. */
    fun isActive(): Boolean = sortOption != null || certification != null || hideWatched || genre != null || year != null ||
        minRating != null || minVotes != null || decade != null || language != null

    /** Equal filters give the same key. */
    fun cacheKey(): String = listOf(
        mediaFilter.name, sortOption ?: "", certification ?: "", if (hideWatched) "hide" else "",
        genre?.id?.toString() ?: "", year?.toString() ?: "",
        minRating?.toString() ?: "", minVotes?.toString() ?: "", decade?.start?.toString() ?: "",
        language?.code ?: "",
    ).joinToString("|")
}

/** No availability known yet ("TYPE_id" keys to available). */
val NO_AVAILABILITY: Map<String, Boolean> = emptyMap()

/**
 * [sortOption] for [mediaFilter]: the release-date sorts are named differently for movies
 * (primary_release_date) and shows (first_air_date), the others are shared.
 */
fun sortOptionFor(sortOption: String?, mediaFilter: MediaFilter): String? = when {
    sortOption == null -> null
    mediaFilter == MediaFilter.MOVIES -> sortOption.replace("first_air_date", "primary_release_date")
    mediaFilter == MediaFilter.TV_SHOWS || mediaFilter == MediaFilter.ANIME -> sortOption.replace("primary_release_date", "first_air_date")
    else -> sortOption
}

/** The media types [mediaFilter] lists: both for ALL, else movies or shows (anime is shows). */
fun mediaTypesFor(mediaFilter: MediaFilter): List<MediaType> = when (mediaFilter) {
    MediaFilter.ALL -> listOf(MediaType.MOVIE, MediaType.TV)
    MediaFilter.MOVIES -> listOf(MediaType.MOVIE)
    MediaFilter.TV_SHOWS, MediaFilter.ANIME -> listOf(MediaType.TV)
}

/** [first] and [second] taken in turn (a movie, a show ...), the longer one's rest at the end. */
fun interleave(first: List<MediaItem>, second: List<MediaItem>): List<MediaItem> {
    val merged = ArrayList<MediaItem>(first.size + second.size)
    for (i in 0 until maxOf(first.size, second.size)) {
        if (i < first.size) merged.add(first[i])
        if (i < second.size) merged.add(second[i])
    }
    return merged
}

/**
 * [items] in the order of a TMDB sort_by value: rating, release date or (else) popularity,
 * highest first.
 */
fun sortBySortParam(sortBy: String, items: List<MediaItem>): List<MediaItem> = when {
    sortBy.startsWith("vote_average") -> items.sortedByDescending { it.rating.toFloatOrNull() ?: 0f }
    sortBy.contains("date") -> items.sortedByDescending { it.releaseDate ?: it.year }
    else -> items.sortedByDescending { it.popularity }
}

/** The search and its pieces read a title's media type as type. */
val MediaItem.type: MediaType get() = mediaType

/** A person's id (the TMDB person id). */
val PersonMediaSearchResult.id: Int get() = personId
