package com.zenvaria.tv.data.model

/**
 * A catalog (playlist) found by the catalog search and shown as a card in the settings. Readers:
 * CatalogSearchJob de-duplicates by id (case-insensitively) and ranks; the comparators order by
 * score, highest first, a missing score counting as 0; RepositoryLambda tells the "nuvio:" ids
 * apart; settings' SourceSelectionAction keys a pick by the normalized imageUrl.
 */
data class CatalogItem(
    val id: String,
    val imageUrl: String? = null,
    val score: Int? = null
)
