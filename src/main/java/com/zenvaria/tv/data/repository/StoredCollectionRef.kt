package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.api.TmdbCollectionInfo

// Stored collection reference; null when none is stored.
internal data class StoredCollectionRef(
    val ref: TmdbCollectionInfo? = null,
)
