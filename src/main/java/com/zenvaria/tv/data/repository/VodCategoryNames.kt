package com.zenvaria.tv.data.repository

/** Persisted VOD category names together with the time they were saved. */
internal data class VodCategoryNames(
    val savedAtMs: Long,
    val names: Map<String, String>
)
