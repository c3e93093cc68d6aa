/*
 * Holds a matched channel and optional match text, which may be null.
 */
package app.livetv

data class SearchResult(
    val channel: EnrichedChannel,
    val matchText: String?,
)
