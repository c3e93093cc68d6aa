package com.zenvaria.tv.data.repository

/**
 * Cached provider details of a VOD entry.
 */
data class VodProviderInfo(
    @field:com.google.gson.annotations.SerializedName("l") val audioLanguages: List<String>? = null,
    @field:com.google.gson.annotations.SerializedName("h") val height: Int? = null,
    /** Epoch millis when this info was saved. */
    @field:com.google.gson.annotations.SerializedName("t") val savedAtMs: Long = 0L,
)
