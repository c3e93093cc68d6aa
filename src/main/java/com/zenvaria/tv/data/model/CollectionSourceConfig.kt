package com.zenvaria.tv.data.model

import java.io.Serializable

/**
 * Describes where a single collection's items come from: the [CatalogKind]
 * plus the optional parameters for that kind.
 */
data class CollectionSourceConfig(
    val kind: CatalogKind,
    val mediaType: String? = null,
    val addonId: String? = null,
    val addonCatalogType: String? = null,
    val addonCatalogId: String? = null,
    // TMDB filter params.
    val tmdbGenreId: Int? = null,
    val tmdbPersonId: Int? = null,
    val tmdbCollectionId: Int? = null,
    val tmdbKeywordId: Int? = null,
    val tmdbWatchProviderId: Int? = null,
    val tmdbCompanyId: Int? = null,         // studios
    val tmdbNetworkId: Int? = null,         // TV networks
    val minRuntime: Int? = null,
    val minVoteCount: Int? = null,
    val watchRegion: String? = null,
    val watchMonetizationTypes: String? = null,
    val sortBy: String? = null,
    // Curated / list references.
    val curatedRefs: List<String>? = null,
    val mdblistSlug: String? = null,
    val yearFrom: Int? = null,
    val yearTo: Int? = null,
    val originCountry: String? = null,
    val withGenres: String? = null,
    val withoutGenres: String? = null,
    val award: String? = null
) : Serializable
