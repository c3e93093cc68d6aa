package com.zenvaria.tv.data.api

// Stream response format for addons
data class StremioStreamResponse(
    val streams: List<Clock2>? = null
)
