package app.discover

import com.zenvaria.tv.data.model.MediaItem
import com.zenvaria.tv.data.repository.PrepareState

object GenreCatalog {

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
     * The first number is the entry's own id. movieId and tvId give the genre used for each media
     * type, and null means that type has none. Several entries share a target (10751, 10759,
     * 10765), so they can return overlapping results.
     */
    val ALL_GENRES = listOf(
        Genre(28, "Ação", movieId = 28, tvId = 10759),
        Genre(35, "Comédia", movieId = 35, tvId = 35),
        Genre(80, "Crime", movieId = 80, tvId = 80),
        Genre(9648, "Mistério", movieId = 9648, tvId = 9648),
        Genre(878, "Ficção científica", movieId = 878, tvId = 10765),
        Genre(53, "Suspense", movieId = 53, tvId = null, keywordId = 316362),
        Genre(18, "Drama", movieId = 18, tvId = 18),
        Genre(27, "Terror", movieId = 27, tvId = null, keywordId = 315058),
        Genre(99, "Documentários", movieId = 99, tvId = 99),
        Genre(10749, "Romance", movieId = 10749, tvId = null, keywordId = 9840),
        Genre(16, "Animação", movieId = 16, tvId = 16),
        Genre(10762, "Infantil", movieId = 10751, tvId = 10762),
        Genre(10751, "Família", movieId = 10751, tvId = 10751),
        Genre(14, "Fantasia", movieId = 14, tvId = 10765),
        Genre(12, "Aventura", movieId = 12, tvId = 10759),
        Genre(10764, "Reality shows", movieId = null, tvId = 10764),
        Genre(10766, "Novelas", movieId = null, tvId = 10766),
        Genre(36, "História", movieId = 36, tvId = null),
        Genre(10402, "Música", movieId = 10402, tvId = null),
        Genre(9715, "Super-heróis", movieId = null, tvId = null, keywordId = 9715),
        Genre(10752, "Guerra e militar", movieId = 10752, tvId = 10768),
        Genre(37, "Faroeste", movieId = 37, tvId = 37)
    )

    val HOME_GENRES = listOf(
        Genre(28, "Ação", movieId = 28, tvId = 10759),
        Genre(12, "Aventura", movieId = 12, tvId = 10759),
        Genre(35, "Comédia", movieId = 35, tvId = 35),
        Genre(18, "Drama", movieId = 18, tvId = 18),
        Genre(14, "Fantasia", movieId = 14, tvId = 10765),
        Genre(27, "Terror", movieId = 27, tvId = null, keywordId = 315058),
        Genre(10749, "Romance", movieId = 10749, tvId = null, keywordId = 9840),
        Genre(878, "Ficção científica", movieId = 878, tvId = 10765),
        Genre(9648, "Mistério", movieId = 9648, tvId = 9648)
    )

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

    val DEFAULT_SORT_MODE = emptyList<Int>()
    val DEFAULT_SORT_MODE_ALIAS = DEFAULT_SORT_MODE
    val DEFAULT_FILTER = emptyMap<String, Any?>()

    // Caps the requested count by the maximum allowed for the category.
    fun limitForCategory(category: Category, totalPages: Int): Int = when (category) {
        // LIST is capped only by totalPages. Other categories return the smaller of their cap and
        // totalPages: YEAR with totalPages 40 gives 40, and with 300 gives 100. Categories not
        // listed get 150.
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
     * Order decides which state wins when rows disagree: PREPARING, then PARTIAL, UNKNOWN, READY.
     * An empty list, or rows in none of these states, gives DISABLED.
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
        // distinctBy keeps the first occurrence, so earlier batches win on duplicates. A movie and
        // a show with the same tmdbId are both kept.
        val results = batches.flatten().distinctBy { it.mediaType to it.tmdbId }
        // The "vote_average" prefix is checked before "date" and anything else sorts by
        // popularity. The order is always descending, and the sort is stable, so ties keep batch
        // order.
        if (sort.startsWith("vote_average")) {
            return results.sortedByDescending { it.voteAverage }
        }
        if (sort.contains("date")) {
            return results.sortedByDescending { it.releaseDate }
        }
        return results.sortedByDescending { it.popularity }
    }
}
