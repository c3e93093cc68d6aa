package com.zenvaria.tv.data.model

data class TmdbOwnerProbe(
        val types: Set<MediaType>,
        val heroImageUrl: String? = null,
        val description: String? = null,
)
