package app.core

import com.zenvaria.tv.data.api.ArmMappingEntry
import java.text.Normalizer
import java.util.Locale

object EpisodeIdResolver {

    /**
     * Resolves a Kitsu episode id (`kitsu:<id>:<episode>`) for [episodeNumber] of [tmdbSeason] from
     * the Kitsu entries in [seasonCandidates], or null when no entry covers it.
     *
     * A single season-keyed entry takes the episode number as is; otherwise the entries are walked
     * with the episode totals reported by [episodeTotals].
     */
    suspend fun findKitsuEpisodeId(
        seasonCandidates: ArmSeasonKitsuCandidates,
        tmdbSeason: Int,
        episodeNumber: Int,
        episodeTotals: suspend (Int) -> Int?,
    ): String? {
        if (seasonCandidates.kitsuIds.isEmpty()) return null
        if (seasonCandidates.explicitTmdbSeason) {
            return if (seasonCandidates.kitsuIds.size == 1) {
                "kitsu:${seasonCandidates.kitsuIds.first()}:$episodeNumber"
            } else {
                findKitsuIdAt(seasonCandidates.kitsuIds, episodeNumber, episodeTotals)
            }
        }
        // For season 1 with several entries, the walk starts at the first entry, so episode
        // numbers run on across entries.
        if (tmdbSeason == 1 && seasonCandidates.kitsuIds.size > 1) {
            return findKitsuIdAt(seasonCandidates.kitsuIds, episodeNumber, episodeTotals)
        }
        // Season 2 picks the second entry. Season 0 or below, or past the list, returns null.
        val index = tmdbSeason - 1
        if (index !in seasonCandidates.kitsuIds.indices) return null
        val kitsuId = seasonCandidates.kitsuIds[index]
        val total = episodeTotals(kitsuId)
        // Example: entries A, B, C; season 2; B has 10 episodes; episode 14. Walking B then C
        // gives "kitsu:C:4".
        if (total == null || episodeNumber <= total || index >= seasonCandidates.kitsuIds.lastIndex) {
            return "kitsu:$kitsuId:$episodeNumber"
        }
        // The episode lies past this entry: walk on from it through the following entries.
        return findKitsuIdAt(seasonCandidates.kitsuIds.drop(index), episodeNumber, episodeTotals)
    }

    /**
     * Collects the Kitsu ids of the [entries] mapped to [season]. When there are none, the ids of
     * the entries without a season are used instead; the flag tells which of the two it was.
     */
    fun seasonCandidates(season: Int, entries: List<ArmMappingEntry>): ArmSeasonKitsuCandidates {
        // Null ids are dropped and duplicates removed, keeping first-seen order.
        val seasonIds = entries.filter { it.season == season }.mapNotNull { it.kitsuId }.distinct()
        if (seasonIds.isNotEmpty()) {
            return ArmSeasonKitsuCandidates(true, seasonIds)
        }
        val unseasonedIds = entries.filter { it.season == null }.mapNotNull { it.kitsuId }.distinct()
        // This list may be empty, which makes findKitsuEpisodeId return null.
        return ArmSeasonKitsuCandidates(false, unseasonedIds)
    }

    /**
     * Walks Kitsu [entries] in order, subtracting each entry's episode total until [episodeNumber]
     * falls inside one. When a total is unknown the walk stops; it then resolves only if that entry
     * is the last one.
     */
    suspend fun findKitsuIdAt(
        entries: List<Int>,
        episodeNumber: Int,
        episodeTotals: suspend (Int) -> Int?,
    ): String? {
        var remaining = episodeNumber
        entries.forEachIndexed { index, kitsuId ->
            val total = episodeTotals(kitsuId)
                ?: return if (index == entries.lastIndex) "kitsu:$kitsuId:$remaining" else null
            // Example: totals 12 and 13, episode 20. 20 exceeds 12, leaving 8, which fits the
            // second entry.
            if (remaining <= total) {
                return "kitsu:$kitsuId:$remaining"
            }
            remaining -= total
        }
        return null
    }

    val DIACRITICS_REGEX = Regex("\\p{M}+")
    val NON_ALNUM_REGEX = Regex("[^a-z0-9]+")

    /**
     * Normalizes a title for comparison: maps `×` to `x`, strips diacritics, lowercases, and turns
     * every run of non-alphanumeric characters into a single space.
     */
    fun normalizeTitle(raw: String): String {
        // Example: "Café ×2!" becomes "cafe x2 ". Runs at the ends become one space and are not
        // trimmed. Locale.US keeps lowercasing independent of the device locale.
        val transformed = Normalizer.normalize(raw.replace('×', 'x'), Normalizer.Form.NFD)
            .replace(DIACRITICS_REGEX, "")
            .lowercase(Locale.US)
        return transformed.replace(NON_ALNUM_REGEX, " ")
    }

}
