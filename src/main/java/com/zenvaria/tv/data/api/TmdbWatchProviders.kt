package com.zenvaria.tv.data.api

import com.google.gson.annotations.SerializedName

/**
 * .../watch/providers: by country code ("BR", "US" ...), where the title streams (flatrate),
 * rents and sells.
 */
data class TmdbWatchProviders(
    val id: Int = 0,
    val results: Map<String, TmdbWatchProviderCountry> = emptyMap()
)

data class TmdbWatchProviderCountry(
    val link: String? = null,
    val flatrate: List<TmdbWatchProvider>? = null,
    val rent: List<TmdbWatchProvider>? = null,
    val buy: List<TmdbWatchProvider>? = null
)

data class TmdbWatchProvider(
    @SerializedName("provider_id") val providerId: Int = 0,
    @SerializedName("provider_name") val providerName: String = "",
    @SerializedName("logo_path") val logoPath: String? = null,
    @SerializedName("display_priority") val displayPriority: Int = 0
)
