/*
 * Ranks channels for a search query with a fixed ladder of scores and builds search results that
 * carry an optional schedule match reason. matchScoreFor tests number, original name, title,
 * programme titles, genre and country in that order, and the first hit wins. Candidate text is
 * lowercased, but the query is used exactly as given. FocusEntryRedirect installs an enter lambda
 * that picks a requester by key.
 */
package app.livetv

import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusRequester
import com.zenvaria.tv.data.model.ChannelDetails

/** Scores channels against a search query and builds their search results. */
internal class ProgramMatcher(
    private val query: String,
    private val channelsById: Map<String, ChannelDetails?>
) {
    fun matchScoreFor(item: EnrichedChannel): Int {
        // The channel number is compared as a string, so the query "12" matches channel 12.
        if (item.number.toString() == query) return 1000
        val originalName = item.source.originalName
        val lowerName = originalName?.lowercase()
        // A null original name yields null, which never equals the query.
        if (lowerName == query) return 980

        val lowercaseTitle = item.source.name.lowercase()
        if (lowercaseTitle == query) return 900
        if (lowercaseTitle.startsWith(query, false)) return 700
        if (lowercaseTitle.contains(query, false)) return 500

        val details = channelsById[item.source.id]
        // Programme-title scores are reached only after every title tier misses, so a
        // title-contains hit (500) outranks an exact programme match (640).
        val extraMatchScore = details?.let { extraMatchScoreFor(it) } ?: 0
        if (extraMatchScore > 0) return extraMatchScore

        val genreText = item.genre.name.lowercase()
        if (genreText.contains(query, false)) return 250

        if (item.country?.lowercase() == query) return 200
        return 0
    }

    private fun extraMatchScoreFor(details: ChannelDetails): Int {
        // Gathers current, next and later titles plus up to the first 8 schedule titles.
        // Duplicates are kept, which does not change the any() checks below.
        val uniqueSuggestions = buildList {
            details.current?.title?.let(::add)
            details.next?.title?.let(::add)
            details.later?.title?.let(::add)
            details.schedule.take(8).forEach { add(it.title) }
        }

        if (uniqueSuggestions.any { it.equals(query, ignoreCase = true) }) return 640
        if (uniqueSuggestions.any { it.lowercase().startsWith(query, false) }) return 420
        if (uniqueSuggestions.any { it.lowercase().contains(query, false) }) return 320
        return 0
    }

    fun toSearchResult(item: EnrichedChannel): SearchResult {
        val details = channelsById[item.source.id]
        // A match reason is attached only when details exist and findStream returns a programme
        // for the query.
        val currentProgram = details?.findStream(query)
        return SearchResult(
            channel = item,
            matchReason = if (currentProgram != null) {
                scheduleLabel(currentProgram, details)
            } else {
                null
            }
        )
    }

    /** Pairs the search result for [item] with its match score. */
    fun scoredResult(item: EnrichedChannel): Pair<SearchResult, Int> {
        val score = matchScoreFor(item)
        return toSearchResult(item) to score
    }
}

/** Sends focus entering a container to the requester registered for [key], or to the default one. */
internal class FocusEntryRedirect(
    private val key: String?,
    private val requesters: Map<String, FocusRequester>
) {
    fun applyTo(properties: FocusProperties) {
        properties.enter = { enterTarget() }
    }

    /**
     * Falls back to FocusRequester.Default when key is null or has no registered requester.
     */
    fun enterTarget(): FocusRequester {
        if (key != null) {
            val requester = requesters[key]
            if (requester != null) {
                return requester
            }
        }
        return FocusRequester.Default
    }
}
