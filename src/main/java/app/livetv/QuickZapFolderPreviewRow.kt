/*
 * Pairs one category with sample channels, a marked flag and a sampleNames string.
 */
package app.livetv

internal data class QuickZapFolderPreviewRow(
    val member: LiveCategory,
    val samples: List<EnrichedChannel>,
    val marked: Boolean,
    val sampleNames: String
)
