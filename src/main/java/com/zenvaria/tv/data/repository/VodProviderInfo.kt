package com.zenvaria.tv.data.repository

/**
 * Cached provider details of a VOD entry.
 */
data class VodProviderInfo(
    @field:we.b_2("l") val audioLanguages: List<String>? = null,
    @field:we.b_2("h") val height: Int? = null,
    /** Epoch millis when this info was saved. */
    @field:we.b_2("t") val savedAtMs: Long = 0L,
)
