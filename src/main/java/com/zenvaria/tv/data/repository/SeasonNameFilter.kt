/*
 * Builds a map from season number to a distinctive season name. It drops season numbers of 0 or
 * below, seasons with no episodes, names longer than 18 characters, and bare "Season N" style
 * labels in several languages.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.api.TmdbSeason

internal object SeasonNameFilter {
    private const val MAX_SEASON_NAME = 18
    /**
     * Matches case-insensitively labels such as "Season 2", "Temporada 03", "T1" or "temp. 4",
     * which are then dropped.
     */
    private val genericSeasonName = Regex("^(temporada|season|saison|staffel|stagione|temp\\.?|t)\\s*0*\\d+$", RegexOption.IGNORE_CASE)

    fun buildSeasonNameMap(seasons: List<TmdbSeason>): Map<Int, String> =
        seasons.filter { it.seasonNumber > 0 && it.episodeCount > 0 }
            .mapNotNull { season ->
                val cleaned = season.name?.trim()
                    ?.replace(Regex("\\s+"), " ")
                    ?.takeIf {
                        // Whitespace runs are collapsed before the length check, so "Part  One"
                        // becomes "Part One" (8 characters) and is kept, while any 19-character
                        // name is dropped.
                        it.isNotEmpty() && it.length <= MAX_SEASON_NAME && !genericSeasonName.matches(it)
                    }
                cleaned?.let { season.seasonNumber to it }
            }
            .toMap()
}
