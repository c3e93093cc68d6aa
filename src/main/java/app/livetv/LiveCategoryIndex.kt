package app.livetv

/**
 * Precomputed view of one channel snapshot: the by-category buckets and the id → channel map,
 * so that a category's items are read from a prepared slice.
 */
internal data class LiveCategoryIndex(
    val byCategory: Map<String, List<EnrichedChannel>>,
    val byId: Map<String, EnrichedChannel>,
    val hiddenIds: Set<String>,
) {
    /**
     * Items of [categoryId]. Favourites, recents (in reverse order) and playback ids are resolved
     * through [byId] and adult channels are dropped; playback also drops channels whose source id is
     * hidden. Any other category returns its bucket from [byCategory] (or an empty list) unchanged.
     */
    fun itemsFor(
        categoryId: String,
        favorites: Collection<String>,
        recents: Collection<String>,
        playback: Collection<String>,
    ): List<EnrichedChannel> =
        when (categoryId) {
            "fav" -> favorites.mapNotNull(byId::get).filterNot { it.isAdult }
            "recent" -> {
                val orderedRecentIds = recents.toList().asReversed()
                // Ids with no entry in byId are skipped by mapNotNull, so recents that no longer
                // resolve drop out instead of failing.
                orderedRecentIds.mapNotNull(byId::get).filterNot { it.isAdult }
            }
            "playback" ->
                playback.mapNotNull(byId::get).filterNot { it.isAdult || it.source.id in hiddenIds }
            else -> byCategory[categoryId] ?: emptyList()
        }

    companion object {
        /**
         * Every category looked up on EMPTY yields an empty list, including fav, recent and
         * playback, because byId is empty.
         */
        val EMPTY: LiveCategoryIndex =
            LiveCategoryIndex(byCategory = emptyMap(), byId = emptyMap(), hiddenIds = emptySet())
    }
}
