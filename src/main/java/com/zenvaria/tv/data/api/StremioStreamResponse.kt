package com.zenvaria.tv.data.api

import com.zenvaria.tv.data.model.Stream2

// Stream response format for addons
data class StremioStreamResponse(
    val streams: List<Stream2>? = null
)
