package com.zenvaria.tv.data.model

/**
 * One browsable collection of the Collections screen (a featured list, a streaming service, a
 * genre, a studio, an award ...) as its rows and hero read it (ui.screens.collections:
 * CollectionRowRenderer, BoxConstraintsContent, CollectionItemContent2, DeviceTier): its title,
 * the key of the catalog source it is loaded from (sourceKey; "tmdb_network:..." marks a TV
 * network), the BrowseCategory it is grouped under, and its optional logo, description, backdrop
 * and cover images. CollectionsViewModel.loadCatalog(collection, section) loads its items.
 *
 * Only the members the screen reads are here; nothing in the tree builds one yet (the collection
 * list comes from CollectionsViewModel, wave 2). CollectionItemContent2 reads the group as
 * `category` (a slip of that file; CollectionRowRenderer imports BrowseCategory as CollectionGroup
 * and reads `group`).
 */
data class MediaCollection(
    val title: String,
    val sourceKey: String,
    val group: BrowseCategory? = null,
    val logoUrl: String? = null,
    val description: String? = null,
    val backdropUrl: String? = null,
    val coverUrl: String? = null
)
