package com.zenvaria.tv.data.model

/**
 * A stored set of browse filters: picking one (data/repository/DispatchFunction, kind 11) puts its
 * genre, category and sort back into the filter fields and marks the filters as applied.
 * A null field means that filter is not set.
 */
data class SavedFilter(
    val genre: String? = null,
    val category: String? = null,
    val sort: String? = null
)
