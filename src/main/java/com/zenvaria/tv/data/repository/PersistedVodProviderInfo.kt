/*
 * Gson model that stores the VOD provider info map under the JSON key "i".
 */
package com.zenvaria.tv.data.repository

data class PersistedVodProviderInfo(
    @com.google.gson.annotations.SerializedName("i")
    val items: Map<String, VodProviderInfo>? = null
)
