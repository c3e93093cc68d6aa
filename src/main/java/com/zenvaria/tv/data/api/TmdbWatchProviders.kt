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

/**
 * One country's offers. TMDB leaves out the offer types a country lacks; they read as empty lists
 * (ProviderRegions and collectProviderIds walk flatrate, free, ads, rent and buy in that order).
 */
data class TmdbWatchProviderCountry(
    val link: String? = null,
    val flatrate: List<TmdbWatchProvider> = emptyList(),
    val free: List<TmdbWatchProvider> = emptyList(),
    val ads: List<TmdbWatchProvider> = emptyList(),
    val rent: List<TmdbWatchProvider> = emptyList(),
    val buy: List<TmdbWatchProvider> = emptyList()
)

data class TmdbWatchProvider(
    @SerializedName("provider_id") val providerId: Int = 0,
    @SerializedName("provider_name") val providerName: String = "",
    @SerializedName("logo_path") val logoPath: String? = null,
    @SerializedName("display_priority") val displayPriority: Int = 0
)
