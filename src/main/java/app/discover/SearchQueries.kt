/*
 * Folds search text to a lowercase, accent-free, single-spaced form and tests names against a
 * query in that form. It also holds English and Portuguese patterns for list-style queries and a
 * table from genre keywords to an id and display name, all spelled lowercase and unaccented like
 * normalize output.
 */
package app.discover

import java.text.Normalizer

internal object SearchQueries {
    // Strips diacritics, lowercases, trims and collapses whitespace.
    fun normalize(value: String): String =
        Normalizer.normalize(value, Normalizer.Form.NFD)
            .replace(DIACRITICS, "")
            .lowercase()
            .trim()
            .replace(WHITESPACE, " ")

    /**
     * Both arguments pass through normalize, so query " AC " becomes "ac" and is found in "Ação",
     * which becomes "acao".
     */
    fun matchesQuery(query: String, name: String): Boolean {
        val normalizedQuery = normalize(query)
        // Queries shorter than two characters after normalization never match, so "a" or an
        // all-space query returns false.
        return normalizedQuery.length >= 2 &&
            normalize(name).contains(normalizedQuery)
    }

    /**
     * NFD splits accented letters into a base letter plus combining marks, and removing those
     * marks turns Ação into Acao before lowercasing.
     */
    val DIACRITICS = Regex("""\p{M}+""")

    val WHITESPACE = Regex("""\s+""")

    /**
     * Matches, for example, top 10 horror movies or best sci-fi films; the genre is optional, but
     * a media noun must end the phrase.
     */
    val TOP_QUERY_PATTERN = Regex(
        """(?:top(?: \d+)?(?: rated)?|best|popular|trending|new|latest)(?: (?:horror|comedy|action|drama|thriller|sci-fi|science fiction|romance|animation|documentary|crime|fantasy|adventure|mystery|war|western|family|history))? (?:movies?|tv shows?|shows|series|films?|anime)"""
    )

    /**
     * Matches, for example, movies like inception, with the title being any trailing text.
     */
    val LIKE_QUERY_PATTERN = Regex(
        """(?:movies?|shows?|series|films?) like .+"""
    )
    
    val TOP_QUERY_PATTERN_PT = Regex(
        """(?:top(?: \d+)?|melhores|os melhores|as melhores|populares|lancamentos|novos|novas)(?: (?:filmes?|series?|animes?|desenhos?))(?: (?:de|do|da) (?:terror|comedia|acao|drama|suspense|ficcao cientifica|romance|animacao|documentario|crime|fantasia|aventura|misterio|guerra|faroeste|familia|historia))?"""
    )
    
    /**
     * Puts the qualifier after the noun, as in filmes de acao mais recentes.
     */
    val NEW_QUERY_PATTERN_PT = Regex(
        """(?:filmes?|series?|animes?|desenhos?)(?: (?:de|do|da) (?:terror|comedia|acao|drama|suspense|ficcao cientifica|romance|animacao|documentario|crime|fantasia|aventura|misterio|guerra|faroeste|familia|historia))? (?:novos|novas|populares|em alta|mais recentes|recentes|de sucesso|mais assistidos|mais assistidas)"""
    )
    
    /**
     * Matches, for example, series parecidas com dark.
     */
    val LIKE_QUERY_PATTERN_PT = Regex(
        """(?:filmes?|series?|animes?|desenhos?) (?:como|parecid[oa]s? com|semelhantes a) .+"""
    )

    // Genre keywords (English and Portuguese) mapped to a genre id and display name.
    val GENRE_KEYWORDS: List<Pair<List<String>, Pair<String, String>>> = listOf(
        listOf("horror", "terror") to ("27" to "Terror"),
        listOf("comedy", "comedia") to ("35" to "Com\u00e9dia"),
        listOf("action", "acao") to ("28" to "A\u00e7\u00e3o"),
        listOf("drama") to ("18" to "Drama"),
        listOf("thriller", "suspense") to ("53" to "Suspense"),
        listOf("sci-fi", "science fiction", "ficcao cientifica") to ("878" to "Fic\u00e7\u00e3o cient\u00edfica"),
        listOf("romance") to ("10749" to "Romance"),
        listOf("animation", "animacao") to ("16" to "Anima\u00e7\u00e3o"),
        listOf("documentary", "documentario") to ("99" to "Document\u00e1rio"),
        listOf("crime") to ("80" to "Crime"),
        listOf("fantasy", "fantasia") to ("14" to "Fantasia"),
        listOf("adventure", "aventura") to ("12" to "Aventura"),
        listOf("mystery", "misterio") to ("9648" to "Mist\u00e9rio"),
        listOf("war", "guerra") to ("10752" to "Guerra"),
        listOf("western", "faroeste") to ("37" to "Faroeste"),
        listOf("family", "familia") to ("10751" to "Fam\u00edlia"),
        listOf("history", "historia") to ("36" to "Hist\u00f3ria")
    )
}
