/*
 * Pairs a live TV category id with the sort order used for it.
 */
package com.zenvaria.tv.data.repository

internal data class LiveTvCategoryGroupMember(
    val categoryId: String,
    val sortOrder: LiveTvSortOrder
)
