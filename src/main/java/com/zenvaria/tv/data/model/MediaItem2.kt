package com.zenvaria.tv.data.model

import java.io.Serializable

/**
 * One catalog row of the home screen and the collections screen (the catalog config): its id and
 * titles, where it comes from ([source], [kind], an addon's [addonUrl]), how it is shown ([rowType],
 * [posterShape], [category]) and the [sources] its items are loaded from. Collection rows also carry
 * display details (hero, poster, rating ...) that other rows drop (see normalizeCatalog).
 * The home screen caches the list as Gson JSON, so every field has a default.
 */
data class MediaItem2(
    val id: String = "",
    val title: String = "",
    val subtitle: String? = null,
    val label: String = "",
    val description: String? = null,
    val source: CatalogSource = CatalogSource.PREINSTALLED,
    val isEnabled: Boolean = true,
    val isHidden: Boolean = false,
    val kind: CatalogKind? = null,
    val rowType: CatalogRowType = CatalogRowType.STANDARD,
    val category: BrowseCategory? = null,
    val audienceType: AudienceType = AudienceType.GENERAL,
    val posterShape: PosterShape = PosterShape.POSTER,
    val sources: List<CollectionSourceConfig> = emptyList(),
    val addonUrl: String? = null,
    val sortOrder: Int? = null,
    val tmdbMediaTypes: List<String>? = null,
    val heroUrl: String? = null,
    // Display details of collection rows.
    val collectionId: Int? = null,
    val studio: String? = null,
    val popularity: Double? = null,
    val rating: Double? = null,
    val year: Int? = null,
    val runtime: Int? = null,
    val certification: String? = null,
    val backdropUrl: String? = null,
    val posterUrl: String? = null,
    val posterBlurHash: String? = null,
    val logoUrl: String? = null,
    val episodeNumber: Int? = null,
    val hasAired: Boolean = false,
    val isReleased: Boolean = false,
) : Serializable
