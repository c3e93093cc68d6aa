package app.livetv

/**
 * The live TV category tree that CategoryLoader.loadCategories builds and caches:
 * CategoryTree(topCategories, playlistSection, matchedSection, adultSection, hiddenSection, radioFolders).
 * Field names from the readers (LiveTvCache.flattenTree: all, playlistGroups, countries, adult);
 * hidden and radioFolders are named after CategoryLoader's locals (guess).
 *
 * Joined: `LiveCategoryTree` (13 app/livetv files, EnrichedChannels.tree) is this class:
 * ResultCollector puts KeywordSets.buildTree's CategoryTree into EnrichedChannels.tree, and
 * EnrichedChannels.EMPTY builds it from the first four fields alone (all, the "global" section,
 * countries, adult). So hidden and radioFolders default to empty; the default hidden section's
 * id/label are CategoryLoader's ("hidden", "OCULTOS") (guess: EMPTY shows no hidden section).
 */
data class CategoryTree(
    val all: List<LiveCategory>,
    val playlistGroups: LiveSection,
    val countries: LiveSection,
    val adult: LiveSection,
    val hidden: LiveSection = LiveSection("hidden", "OCULTOS", emptyList()),
    val radioFolders: List<LiveCategory> = emptyList(),
) {
    /**
     * The category with this id anywhere in the tree, or null (callers: CategoryLoader reads its
     * playlistId, CatalogMenu/ChannelSwitchJob its children). Search order - top categories, the
     * sections in constructor order, the folders, each node before its children - is a guess.
     */
    fun findCategory(id: String?): LiveCategory? {
        if (id == null) return null
        val roots = all + playlistGroups.categories + countries.categories + adult.categories +
            hidden.categories + radioFolders
        return find(roots, id)
    }

    private fun find(nodes: List<LiveCategory>, id: String): LiveCategory? {
        for (node in nodes) {
            if (node.id == id) return node
            find(node.children, id)?.let { return it }
        }
        return null
    }
}
