package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.api.TmdbCollectionInfo as TmdbCollectionRef

// Stored collection reference; null when none is stored.
internal data class StoredCollectionRef(
    val ref: TmdbCollectionRef? = null,
)
