/*
 * Groups three nullable strings about a stream source, with data-class equality and copy.
 */
package app.details

data class PreviousEpisodeSourceHint(
    val bingeGroup: String?,
    val addonId: String?,
    val sourceName: String?
)
