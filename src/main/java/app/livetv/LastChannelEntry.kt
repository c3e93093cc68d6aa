/*
 * Pairs an enriched channel with a display id and a category id.
 */
package app.livetv

data class LastChannelEntry(
    val displayId: String,
    val channel: app.livetv.EnrichedChannel,
    val categoryId: String,
)
