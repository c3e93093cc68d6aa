package com.zenvaria.tv.data.api

/**
 * The address whose response fetchNewMethodSources parses into sources.
 */
data class StreamUrlResult(
    val url: String
)
