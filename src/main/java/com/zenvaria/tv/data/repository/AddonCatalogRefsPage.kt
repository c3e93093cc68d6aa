/*
 * One page of catalog refs, each a media type with a number, plus whether more pages follow.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.MediaType

data class AddonCatalogRefsPage(
    val refs: List<kotlin.Pair<MediaType, Int>>,
    val hasMore: Boolean,
)
