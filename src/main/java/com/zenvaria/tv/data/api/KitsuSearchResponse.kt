package com.zenvaria.tv.data.api

// ---------------------------------------------------------------------------
// API Response Models
// ---------------------------------------------------------------------------

data class KitsuSearchResponse(
    val data: List<KitsuAnimeDetail>?
)
