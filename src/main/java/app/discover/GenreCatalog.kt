/*
 * Holds fixed lookup tables for discovery and three helpers for building discover rows. The tables
 * are movie and TV genre id/label lists, a cross-type genre list that maps each entry to a genre
 * or keyword id per media type, a home subset of it, and language codes. limitForCategory turns a
 * category and the available page count into a page limit, combineStatus folds the availability
 * states of several row results into one, and sortBatches merges fetched batches into one
 * deduplicated, ordered list. Nothing here is mutable, and the object builds its lists once, on
 * first access.
 */
package app.discover

import com.zenvaria.tv.data.model.MediaItem
import com.zenvaria.tv.data.repository.PrepareState

object GenreCatalog {

    /**
     * Plain id/label pairs for movies, with no per-type mapping. Ids such as 16, 35 and 37 also
     * appear in TV_GENRES, so an id alone does not tell which list it came from.
     */
    val MOVIE_GENRES = listOf(
        Genre(28, "Ação"),
        Genre(12, "Aventura"),
        Genre(16, "Animação"),
        Genre(35, "Comédia"),
        Genre(80, "Crime"),
        Genre(99, "Documentário"),
        Genre(18, "Drama"),
        Genre(10751, "Família"),
        Genre(14, "Fantasia"),
        Genre(36, "História"),
        Genre(27, "Terror"),
        Genre(10402, "Música"),
        Genre(9648, "Mistério"),
        Genre(10749, "Romance"),
        Genre(878, "Ficção científica"),
        Genre(53, "Suspense"),
        Genre(10752, "Guerra"),
        Genre(37, "Faroeste")
    )

    /**
     * TV counterpart of MOVIE_GENRES. Several labels combine two movie genres (for example 10759
     * and 10765), which is why ALL_GENRES maps separate movie entries onto one TV id.
     */
    val TV_GENRES = listOf(
        Genre(10759, "Ação e aventura"),
        Genre(16, "Animação"),
        Genre(35, "Comédia"),
        Genre(80, "Crime"),
        Genre(99, "Documentário"),
        Genre(18, "Drama"),
        Genre(10751, "Família"),
        Genre(10762, "Infantil"),
        Genre(9648, "Mistério"),
        Genre(10765, "Ficção científica e fantasia"),
        Genre(10764, "Reality shows"),
        Genre(10766, "Novelas"),
        Genre(10768, "Guerra e política"),
        Genre(37, "Faroeste")
    )

    /**
     * The first number is the entry's own id. movieGenreId and tvGenreId give the genre used for
     * each media type, and null means that type has none. Several entries share a target (10751, 10759,
     * 10765), so they can return overlapping results.
     */
    val ALL_GENRES = listOf(
        Genre(28, "Ação", movieGenreId = 28, tvGenreId = 10759),
        Genre(35, "Comédia", movieGenreId = 35, tvGenreId = 35),
        Genre(80, "Crime", movieGenreId = 80, tvGenreId = 80),
        Genre(9648, "Mistério", movieGenreId = 9648, tvGenreId = 9648),
        Genre(878, "Ficção científica", movieGenreId = 878, tvGenreId = 10765),
        Genre(53, "Suspense", movieGenreId = 53, tvGenreId = null, movieKeywordId = 316362, tvKeywordId = 316362),
        Genre(18, "Drama", movieGenreId = 18, tvGenreId = 18),
        Genre(27, "Terror", movieGenreId = 27, tvGenreId = null, movieKeywordId = 315058, tvKeywordId = 315058),
        Genre(99, "Documentários", movieGenreId = 99, tvGenreId = 99),
        Genre(10749, "Romance", movieGenreId = 10749, tvGenreId = null, movieKeywordId = 9840, tvKeywordId = 9840),
        Genre(16, "Animação", movieGenreId = 16, tvGenreId = 16),
        Genre(10762, "Infantil", movieGenreId = 10751, tvGenreId = 10762),
        Genre(10751, "Família", movieGenreId = 10751, tvGenreId = 10751),
        Genre(14, "Fantasia", movieGenreId = 14, tvGenreId = 10765),
        Genre(12, "Aventura", movieGenreId = 12, tvGenreId = 10759),
        Genre(10764, "Reality shows", movieGenreId = null, tvGenreId = 10764),
        Genre(10766, "Novelas", movieGenreId = null, tvGenreId = 10766),
        Genre(36, "História", movieGenreId = 36, tvGenreId = null),
        Genre(10402, "Música", movieGenreId = 10402, tvGenreId = null),
        Genre(9715, "Super-heróis", movieGenreId = null, tvGenreId = null, movieKeywordId = 9715, tvKeywordId = 9715),
        Genre(10752, "Guerra e militar", movieGenreId = 10752, tvGenreId = 10768),
        Genre(37, "Faroeste", movieGenreId = 37, tvGenreId = 37)
    )

    /**
     * Nine entries copied from ALL_GENRES with identical mappings, so Terror and Romance still
     * fall back to keyword ids for TV. Any mapping change in ALL_GENRES has to be repeated here.
     */
    val HOME_GENRES = listOf(
        Genre(28, "Ação", movieGenreId = 28, tvGenreId = 10759),
        Genre(12, "Aventura", movieGenreId = 12, tvGenreId = 10759),
        Genre(35, "Comédia", movieGenreId = 35, tvGenreId = 35),
        Genre(18, "Drama", movieGenreId = 18, tvGenreId = 18),
        Genre(14, "Fantasia", movieGenreId = 14, tvGenreId = 10765),
        Genre(27, "Terror", movieGenreId = 27, tvGenreId = null, movieKeywordId = 315058, tvKeywordId = 315058),
        Genre(10749, "Romance", movieGenreId = 10749, tvGenreId = null, movieKeywordId = 9840, tvKeywordId = 9840),
        Genre(878, "Ficção científica", movieGenreId = 878, tvGenreId = 10765),
        Genre(9648, "Mistério", movieGenreId = 9648, tvGenreId = 9648)
    )

    /**
     * ISO 639-1 language codes paired with Portuguese display names, stored in the Country type.
     */
    val LANGUAGES = listOf(
        Country("en", "Inglês"),
        Country("ja", "Japonês"),
        Country("ko", "Coreano"),
        Country("es", "Espanhol"),
        Country("fr", "Francês"),
        Country("de", "Alemão"),
        Country("it", "Italiano"),
        Country("pt", "Português"),
        Country("hi", "Hindi"),
        Country("zh", "Chinês"),
        Country("tr", "Turco"),
        Country("ar", "Árabe"),
        Country("th", "Tailandês"),
        Country("nl", "Holandês"),
        Country("ru", "Russo")
    )

    /**
     * The alias refers to the same empty list instance, so both names always compare equal,
     * including by identity.
     */
    val DEFAULT_SORT_MODE = emptyList<Int>()
    val DEFAULT_SORT_MODE_ALIAS = DEFAULT_SORT_MODE
    val DEFAULT_FILTER = emptyMap<String, Any?>()

    // Caps the requested count by the maximum allowed for the category.
    fun limitForCategory(category: Category, totalPages: Int): Int = when (category) {
        // LIST is not capped by a category maximum and returns totalPages unchanged. For the other
        // categories the result is min(maximum, totalPages). For example, GENRES with totalPages 4
        // gives 4, and KEYWORD with totalPages 1000 gives 500.
        Category.LIST -> totalPages
        Category.GENRES -> 10
        Category.COUNTRY -> 20
        Category.LANGUAGE -> 30
        Category.YEAR -> 100
        Category.RATING -> 150
        Category.KEYWORD -> 500
        else -> 150
    }.coerceAtMost(totalPages)

    /**
     * The checks run in priority order PREPARING > PARTIAL > UNKNOWN > READY, so one row in a
     * stronger state decides the result. For example, [READY, PARTIAL, READY] gives PARTIAL. An
     * empty list, or one where no row is in any of those four states, gives DISABLED.
     */
    fun combineStatus(results: List<DiscoverRowResult>): PrepareState {
        if (results.isEmpty()) return PrepareState.DISABLED
        if (results.any { it.availabilityIndexState == PrepareState.PREPARING }) return PrepareState.PREPARING
        if (results.any { it.availabilityIndexState == PrepareState.PARTIAL }) return PrepareState.PARTIAL
        if (results.any { it.availabilityIndexState == PrepareState.UNKNOWN }) return PrepareState.UNKNOWN
        if (results.any { it.availabilityIndexState == PrepareState.READY }) return PrepareState.READY
        return PrepareState.DISABLED
    }

    // Merges the batches, drops items seen before (same type and id) and orders them by the requested sort.
    fun sortBatches(sort: String, batches: List<List<MediaItem>>): List<MediaItem> {
        // distinctBy keeps the first occurrence, so the order of batches and of items within them
        // decides which copy of a duplicate survives.
        val results = batches.flatten().distinctBy { it.mediaType to it.tmdbId }
        // Any sort key starting with "vote_average" ranks by vote average. The result is always
        // descending, whatever direction suffix the key carries.
        if (sort.startsWith("vote_average")) {
            return results.sortedByDescending { it.voteAverage }
        }
        // This branch is checked only after the vote branch and matches "date" anywhere in the
        // key.
        if (sort.contains("date")) {
            return results.sortedByDescending { it.releaseDate }
        }
        // Unrecognised keys, including an empty one, fall back to popularity. sortedByDescending
        // is stable, so tied items keep their first-seen order.
        return results.sortedByDescending { it.popularity }
    }
}
