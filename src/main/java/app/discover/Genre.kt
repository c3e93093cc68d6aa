package app.discover

/**
 * Genre with separate genre and keyword ids for movies and TV shows.
 *
 * @param id The genre id
 * @param name Genre name
 * @param movieGenreId Genre id used for movies
 * @param tvGenreId Genre id used for TV shows
 * @param movieKeywordId Keyword id used for movies
 * @param tvKeywordId Keyword id used for TV shows
 */
data class Genre(
    val id: Int,
    val name: String,
    val movieGenreId: Int? = id,
    val tvGenreId: Int? = id,
    val movieKeywordId: Int? = null,
    val tvKeywordId: Int? = null
)
