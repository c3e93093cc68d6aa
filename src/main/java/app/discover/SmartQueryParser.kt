package app.discover

import java.text.Normalizer
import java.util.Locale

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
     * query's title.
     */
    val genreKeywords: List<Pair<List<String>, Pair<String, String>>> = listOf(
        listOf("acao", "action") to ("28" to "Ação"),
        listOf("aventura", "adventure") to ("12" to "Aventura"),
        listOf("animacao", "animation", "desenho", "desenhos") to ("16" to "Animação"),
        listOf("comedia", "comedias", "comedy") to ("35" to "Comédia"),
        listOf("crime", "policial", "policiais") to ("80" to "Crime"),
        listOf("documentario", "documentarios", "documentary") to ("99" to "Documentário"),
        listOf("drama", "dramas") to ("18" to "Drama"),
        listOf("familia", "family") to ("10751" to "Família"),
        listOf("fantasia", "fantasy") to ("14" to "Fantasia"),
        listOf("terror", "horror") to ("27" to "Terror"),
        listOf("misterio", "mystery") to ("9648" to "Mistério"),
        listOf("romance", "romances", "romanticos") to ("10749" to "Romance"),
        listOf("ficcao cientifica", "sci-fi", "science fiction") to ("878" to "Ficção científica"),
        listOf("suspense", "thriller") to ("53" to "Suspense"),
        listOf("guerra", "war") to ("10752" to "Guerra"),
        listOf("faroeste", "western") to ("37" to "Faroeste"),
    )

    val genrePattern = Regex(
        "\\b(" + genreKeywords.flatMap { it.first }.joinToString("|") { Regex.escape(it) } + ")\\b",
    )

    /** Lower case without accents, whitespace runs as one space, trimmed. */
    fun normalize(query: String): String {
        val folded = Normalizer.normalize(query.lowercase(Locale.ROOT), Normalizer.Form.NFD)
            .replace(Regex("\\p{Mn}+"), "")
        return whitespace.replace(folded, " ").trim()
    }
}
