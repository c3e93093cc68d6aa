package com.zenvaria.tv.data.repository

import app.core.EpisodeParser

/**
 * Picks stream candidates, by their index in the input list, using the season/episode pairs
 * parsed from their titles.
 */
object EpisodeConflictChecker {
    /**
     * True when the title of [candidate] yields no episode pairs, or one of them equals [target],
     * [other] or the candidate's own season and episode.
     */
    fun hasConflictingRange(
        target: Pair<Int, Int>,
        candidate: EpisodeInfo,
        other: Pair<Int, Int>
    ): Boolean {
        val cap2 = EpisodeParser.extractEpisodeNumbers(candidate.title)
        // A title with no parseable pair counts as conflicting, so callers filtering on this keep
        // such candidates.
        if (cap2.isEmpty()) return true
        for (range in cap2) {
            if (range == target || range == other) return true
            // The candidate's own season and episode appearing in its title also counts.
            if (range == candidate.season to candidate.episode) return true
        }
        return false
    }

    /**
     * Returns the indices of titles whose parsed pairs contain [target], in input order, all
     * tagged TITLE.
     */
    fun collectIdMatches(title: List<EpisodeInfo>, target: Pair<Int, Int>): List<StreamPick> {
        val filtered = title.withIndex()
            .filter { candidate -> EpisodeParser.extractEpisodeNumbers(candidate.value.title).contains(target) }
            .map { entry -> StreamPick(entry.index, StreamKind.TITLE) }
        return filtered
    }

    /**
     * Returns the candidates whose parsed pairs contain [target], tagged [StreamKind.TITLE]. When
     * there are none, falls back to the candidates accepted by [matchesByTitle], tagged
     * [StreamKind.TITLE_CONFLICT].
     */
    fun collectConflicts(
        title: List<EpisodeInfo>,
        target: Pair<Int, Int>,
        matchesByTitle: (EpisodeInfo) -> Boolean
    ): List<StreamPick> {
        val baseline = collectIdMatches(title, target)
        // The fallback runs only when no direct match exists, so TITLE and TITLE_CONFLICT picks
        // never mix.
        val other = baseline.ifEmpty {
            title.withIndex()
                .filter { matchesByTitle(it.value) }
                .map { entry -> StreamPick(entry.index, StreamKind.TITLE_CONFLICT) }
        }
        return other
    }

    /**
     * Returns the candidates accepted by [candidateMatch] that also pass [hasConflictingRange]
     * for [target] and [other], tagged with [kind].
     */
    fun collectFilteredConflicts(
        haystack: List<EpisodeInfo>,
        target: Pair<Int, Int>,
        other: Pair<Int, Int>,
        kind: StreamKind,
        candidateMatch: (EpisodeInfo) -> Boolean
    ): List<StreamPick> {
        // candidateMatch runs first, so only accepted titles are parsed. Indices refer to
        // positions in [haystack].
        val pool = haystack.withIndex()
            .filter { candidate -> candidateMatch(candidate.value) }
            .filter { entry -> hasConflictingRange(target, entry.value, other) }
            .map { entry -> StreamPick(entry.index, kind) }
        return pool
    }
}
