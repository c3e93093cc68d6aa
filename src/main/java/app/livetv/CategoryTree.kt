package app.livetv

/**
 * The live TV category tree that CategoryLoader.loadCategories builds and caches:
 * CategoryTree(topCategories, playlistSection, matchedSection, adultSection, hiddenSection, radioFolders).
 * Field names from the readers (LiveTvCache.flattenTree: all, playlistGroups, countries, adult);
 * hidden and radioFolders are named after CategoryLoader's locals (guess).
 */
data class CategoryTree(
    val all: List<LiveCategory>,
    val playlistGroups: LiveSection,
    val countries: LiveSection,
    val adult: LiveSection,
    val hidden: LiveSection,
    val radioFolders: List<LiveCategory>,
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
