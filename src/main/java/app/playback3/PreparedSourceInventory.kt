/*
 * Holds the stream inventory, an eligible list, a SourcePresentation per stream, provider counts
 * and origin keys.
 */
package app.playback3

import com.zenvaria.tv.data.model.Stream2

internal data class PreparedSourceInventory(
    val inventory: List<Stream2>,
    val eligible: List<Stream2>,
    val presentations: Map<Stream2, SourcePresentation>,
    val providerCounts: Map<String, Int>,
    val originsWithSources: Int,
    val originKeys: Set<String>,
)
