/*
 * Pairs a source's presentation with its key and an integer provider order.
 */
package app.playback3

import sources.SourceKey

data class RankedSourceRow(
    val presentation: SourcePresentation,
    val key: SourceKey,
    val providerOrder: Int
)
