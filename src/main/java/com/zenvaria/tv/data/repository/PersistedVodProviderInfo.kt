package com.zenvaria.tv.data.repository

/**
 * Items default to null, so a missing map differs from an empty one.
 */
data class PersistedVodProviderInfo(
    @we.b_2("i")
    val items: Map<String, VodProviderInfo>? = null
)
