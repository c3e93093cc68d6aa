/*
 * Turns a person's cast and crew credits into one list for display. pickCredits first drops
 * credits that are not movie or tv, adult, lacking an id or overview, or dated after the given
 * date. It then sorts cast credits into acting and uncertain lists by genre, self or archive
 * character notes, music performance notes and low vote counts. Director credits are added when
 * the role mentions Directing or acting is short, and uncertain ones only as a fallback.
 * mergeDuplicates collapses repeated keys by joining character names, and the result is capped by
 * popularity and ordered by score, then popularity.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.api.ApiMediaItem

internal object CreditsMerger {

    /**
     * Identity of a credit across cast and crew: a movie with id 12 gives "movie_12", so a tv
     * entry with the same id stays distinct.
     */
    fun key(item: ApiMediaItem) = "${item.mediaType}_${item.id}"

    /**
     * Prefers a non-blank firstAirDate over releaseDate; a non-blank but malformed firstAirDate
     * gives null rather than falling back, and only yyyy-MM-dd values pass, so string comparison
     * follows date order.
     */
    fun releaseDate(item: ApiMediaItem): String? =
        (item.firstAirDate?.takeIf { it.isNotBlank() } ?: item.releaseDate)
            ?.trim()
            ?.takeIf { it.matches(isoDate) }

    fun isReleasedBefore(item: ApiMediaItem, date: String): Boolean {
        if (item.mediaType != "movie" && item.mediaType != "tv") return false
        if (item.id <= 0 || item.isAdult || item.overview.isNullOrBlank()) return false
        val value = releaseDate(item) ?: return false
        // Lexicographic comparison, so the date argument must also be yyyy-MM-dd; a release on the
        // date itself counts as released.
        return value <= date
    }

    fun pickCredits(date: String, role: String, cast: List<ApiMediaItem>, crew: List<ApiMediaItem>): List<ApiMediaItem> {
        // Aproximadamente o último ano no formato ISO para não quebrar a ordenação lexicográfica.
        val yearAgo = date.take(4).toIntOrNull()?.let { year ->
            "${(year - 1).toString().padStart(4, '0')}${date.drop(4)}"
        } ?: date
        // Cast entries failing isReleasedBefore are dropped entirely and never reach the uncertain
        // fallback.
        val valid = cast.filter { isReleasedBefore(it, date) }
        val acting = mutableListOf<ApiMediaItem>()
        val uncertain = mutableListOf<ApiMediaItem>()
        valid.forEach { item ->
            when {
                item.genreIds.any { it in NON_ACTING_GENRES } -> uncertain += item
                // Every slash-separated part must be a self-reference or mention archive: "Himself
                // / Archive Footage" is uncertain, "Himself / John" is not, "Self-Made" does not
                // count, and a blank character skips this case.
                item.character
                    .orEmpty()
                    .split(roleSeparator)
                    .map { it.trim() }
                    .filter(String::isNotEmpty)
                    .let { tokens ->
                        tokens.isNotEmpty() && tokens.all { token ->
                            selfSegment.containsMatchIn(token) || archive.containsMatchIn(token)
                        }
                    } -> uncertain += item
                // A music credit whose character starts with a performer word such as "Singer"
                // counts as a performance rather than a role.
                MUSIC_GENRE in item.genreIds && musicPerformance.containsMatchIn(item.character.orEmpty()) -> uncertain += item
                // With date 2024-05-10, yearAgo is 2023-05-10: a non-"pt" credit with 3 votes from
                // 2023-05-09 goes to uncertain, one from 2023-05-10 stays acting.
                item.voteCount < OBSCURE_MAX_VOTES -> {
                    val noncurrent = !item.originalLanguage.orEmpty().equals("pt", true)
                    val undated = releaseDate(item)
                    if (noncurrent && undated != null && undated < yearAgo) uncertain += item else acting += item
                }
                else -> acting += item
            }
        }

        // Duplicates merge before the MIN_ACTING check, so several roles in one title count once.
        val actingUnique = mergeDuplicates(acting)
        // Keys already listed, used so directing and fallback entries never repeat a title.
        val existing = actingUnique.mapTo(mutableSetOf(), ::key)

        // Each director copy gets DIRECTING_ROLE as character, so merged duplicates collapse to
        // that single label.
        val directing = if (role.contains("Directing") || actingUnique.size < MIN_ACTING) {
            mergeDuplicates(
                crew
                    .filter { it.job == "Director" }
                    .filter { isReleasedBefore(it, date) }
                    .filter { it.genreIds.none { genre -> genre in NON_DIRECTING_GENRES } }
                    .map { it.copy(character = DIRECTING_ROLE) }
            ).filter { key(it) !in existing }
        } else {
            emptyList()
        }
        // Needed so the uncertain fallback skips titles already listed as directing.
        existing += directing.map(::key)

        var result = actingUnique + directing
        // Still short: every uncertain credit passing the filter is added, not just enough to
        // reach MIN_ACTING; archive notes stay out, blank notes pass.
        if (result.size < MIN_ACTING) {
            result = result + mergeDuplicates(
                uncertain.filter { item ->
                    val note = item.character.orEmpty()
                    note.isBlank() || !archive.containsMatchIn(note)
                }
            ).filter { key(it) !in existing }
        }
        // Keeps the most popular MAX_ITEMS before the final sort.
        if (result.size > MAX_ITEMS) {
            result = result.sortedByDescending { it.popularity }.take(MAX_ITEMS)
        }
        return result.sortedWith(compareByDescending<ApiMediaItem> { it.score }.thenByDescending { it.popularity })
    }

    /**
     * Keeps first-seen order and the first item's fields; later duplicates only add character
     * parts, so "Ann" then "Ann / Bob" gives "Ann / Bob", while distinct is case-sensitive.
     */
    fun mergeDuplicates(items: List<ApiMediaItem>): List<ApiMediaItem> {
        val merged = linkedMapOf<String, ApiMediaItem>()
        items.forEach { item ->
            val current = merged[key(item)]
            if (current == null) {
                merged[key(item)] = item
            } else {
                val roles = (current.character.orEmpty().split(roleSeparator) + item.character.orEmpty().split(roleSeparator))
                    .map { it.trim() }
                    .filter(String::isNotEmpty).distinct().joinToString(" / ")
                merged[key(item)] = current.copy(character = roles)
            }
        }
        return merged.values.toList()
    }

    private val selfSegment = Regex("^\\s*(self|himself|herself|themselves|themself|ele mesmo|ela mesma|eles mesmos|elas mesmas|si mesmo|si mesma)\\b(?!-)", RegexOption.IGNORE_CASE)
    private val archive = Regex("\\b(archive|archival|archivo|arquivo)\\b", RegexOption.IGNORE_CASE)
    private val musicPerformance = Regex("^\\s*(singer|performer|musical guest|musician|vocals|band|cantor|cantora|m[u\u00fa]sico|m[u\u00fa]sica)\\b", RegexOption.IGNORE_CASE)
    private val roleSeparator = Regex("\\s*/\\s*")
    /**
     * Checks only the shape, not whether month and day are valid.
     */
    private val isoDate = Regex("^\\d{4}-\\d{2}-\\d{2}$")

    const val DIRECTING_ROLE = "Direção"
    const val MIN_ACTING = 4
    const val OBSCURE_MAX_VOTES = 5
    private const val MUSIC_GENRE = 10402
    const val MAX_ITEMS = 200

    /**
     * The two sets differ only by 99, so that genre blocks acting credits but not directing ones.
     */
    private val NON_ACTING_GENRES = setOf(99, 10763, 10764, 10767)
    private val NON_DIRECTING_GENRES = setOf(10763, 10764, 10767)
}
