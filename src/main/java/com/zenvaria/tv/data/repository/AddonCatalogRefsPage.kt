package com.zenvaria.tv.data.repository

/**
 * One page of catalog refs. hasMore says whether another page may follow.
 */
data class AddonCatalogRefsPage(
    val refs: List<kotlin.Pair>,
    val hasMore: Boolean,
)
