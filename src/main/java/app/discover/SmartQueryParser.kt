package app.discover

/**
 * Reads a typed query as a request, as [CatalogViewModel.runSearch] asks it: [normalize] folds the
 * query (lower case, no accents, single spaces); a query that one of the patterns matches (a
 * ranking such as "top 10"/"melhores", "parecidos com", a release word such as "lançamentos", a
 * genre word, "como"/"like") is a smart query, which the view model builds from the words.
 * The words are those the view model's own matches use (Portuguese and English).
 */
object SmartQueryParser {
    val whitespace = Regex("\\s+")

    val rankingPattern = Regex("\\b(top\\s*\\d+|top rated|best|melhores|mais bem avaliad[oa]s|de sucesso)\\b")

    val similarPattern = Regex("\\b(parecid[oa]s? com|semelhantes a|similar to)\\b")

    val releasePattern = Regex("\\b(new|latest|novos|novas|lancamentos|recentes)\\b")

    val likePattern = Regex("\\b(like|como)\\s+\\S")

    /**
     * Genre words and their genre: the TMDB movie genre id and the name shown in the smart
     * query's title. The first commit's [SearchQueries.GENRE_KEYWORDS] (English and Portuguese
     * words, unaccented as [normalize] leaves them).
     */
    val genreKeywords: List<Pair<List<String>, Pair<String, String>>> = SearchQueries.GENRE_KEYWORDS

    val genrePattern = Regex(
        "\\b(" + genreKeywords.flatMap { it.first }.joinToString("|") { Regex.escape(it) } + ")\\b",
    )

    /** Lower case without accents, whitespace runs as one space, trimmed: the first commit's [SearchQueries.normalize]. */
    fun normalize(query: String): String = SearchQueries.normalize(query)
}
