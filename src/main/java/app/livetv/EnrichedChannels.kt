/*
 * Groups the full channel list with its category tree and lookup index. It also provides a shared
 * EMPTY value.
 */
package app.livetv

/** Channels together with their category tree and index. */
internal data class EnrichedChannels(
    val all: List<EnrichedChannel>,
    val tree: CategoryTree,
    val index: LiveCategoryIndex
) {
    companion object {
        /**
         * Has no channels and the empty index, but the tree still holds three sections, each with
         * no entries.
         */
        val EMPTY = EnrichedChannels(
            all = emptyList(),
            tree = CategoryTree(
                emptyList(),
                LiveSection("global", "GLOBAL", emptyList()),
                LiveSection("countries", "PAÍSES", emptyList()),
                LiveSection("adult", "ADULTO", emptyList())
            ),
            index = LiveCategoryIndex.EMPTY
        )
    }
}
