/*
 * Fetches either series or VOD categories from the provider's player API, caches the raw list
 * under a key built from the credentials, and returns it as a map from category id to name. A null
 * result means the request failed or returned nothing.
 */
package com.zenvaria.tv.data.repository

import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

private suspend fun IptvRepository.fetchCategories(
    creds: ProviderCredentials,
    series: Boolean
): Map<String, String>? {
    val action = if (series) "get_series_categories" else "get_vod_categories"
    val url = buildString {
        append(creds.baseUrl)
        append("/player_api.php?username=")
        append(encode(creds.username))
        append("&password=")
        append(encode(creds.password))
        append("&action=")
        append(action)
    }
    if (series) {
        val type: Type = TypeToken.getParameterized(List::class.java, IptvSeriesCategoryDto::class.java).type
        // An empty response is treated like a failed one.
        val list = getJson<IptvSeriesCategoryDto>(url, type, httpClient())?.takeIf { it.isNotEmpty() } ?: return null
        // A failed cache write is swallowed, so the fetched categories are still returned.
        runCatching {
            writeCache(seriesCategoriesCacheKey(creds), System.currentTimeMillis(), list)
        }
        // Ids are trimmed and null fields become empty strings, so " 7 " maps as "7"; if two
        // entries share an id, the last one wins.
        return list.associate { (it.categoryId ?: "").trim() to (it.categoryName ?: "") }
    }
    val type: Type = TypeToken.getParameterized(List::class.java, IptvVodCategoryDto::class.java).type
    val list = getJson<IptvVodCategoryDto>(url, type, httpClient())?.takeIf { it.isNotEmpty() } ?: return null
    runCatching {
        writeCache(vodCategoriesCacheKey(creds), System.currentTimeMillis(), list)
    }
    return list.associate { (it.categoryId ?: "").trim() to (it.categoryName ?: "") }
}
