/*
 * Loads one page of an addon's catalog by building catalog URLs from the addon's manifest URL and
 * fetching them in turn. It looks the addon up by id in the first emission of addonsFlow, resolves
 * it, and splits its URL into base and query. Then, for each type from catalogTypesToTry, it tries
 * the ".json" URL and, when paging, a path-style skip URL. The first response with non-empty metas
 * or items is returned. Otherwise it returns the first response received, then the last error in
 * strict mode, else an empty response.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.api.StremioCatalogResponse
import kotlinx.coroutines.flow.first
import java.net.URLEncoder
import java.util.concurrent.CancellationException

suspend fun StreamRepository.loadCatalogPage(
    catalogType: String,
    catalogId: String,
    skip: Int,
    addonId: String,
    strict: Boolean,
): StremioCatalogResponse {
    val addon = addonsFlow().first().firstOrNull { it.id == addonId }
        ?: throw IllegalArgumentException("Complemento não encontrado")
    val resolved = resolveAddon(addon, "vod")
    val (base, query) = parseManifestUrl(resolved.url ?: throw IllegalArgumentException("URL do complemento ausente"))
    // A blank query counts as no query, so no empty part is joined into the URL.
    val queryValue = query?.takeIf { it.isNotBlank() }

    var lastError: Throwable? = null
    var fallback: StremioCatalogResponse? = null
    for (type in catalogTypesToTry(catalogType)) {
        val encodedType = URLEncoder.encode(type, "UTF-8")
        val encodedId = URLEncoder.encode(catalogId, "UTF-8")
        val pathBase = "$base/catalog/$encodedType/$encodedId"
        val queryParts = mutableListOf<String>()
        if (!queryValue.isNullOrBlank()) queryParts.add(queryValue)
        // Zero or negative skip adds no skip parameter; with query "a=b" and skip 40 the suffix is
        // "?a=b&skip=40".
        if (skip > 0) queryParts.add("skip=$skip")
        val queryString = if (queryParts.isEmpty()) "" else "?" + queryParts.joinToString("&")

        // With paging, also try the path-style "skip" variant some addons expect
        val candidates = if (skip <= 0) {
            listOf("$pathBase.json$queryString")
        } else {
            listOf(
                "$pathBase.json$queryString",
                if (!queryValue.isNullOrBlank()) "$pathBase/skip=$skip.json?$queryValue" else "$pathBase/skip=$skip.json",
            ).distinct()
        }
        candidates.forEach { url ->
            val response = try {
                catalogApi().fetchWatchPage(url)
            } catch (e: CancellationException) {
                throw e
            } catch (t: Throwable) {
                lastError = t
                null
            }
            if (response != null) {
                // The first response is kept even when empty, so an empty page from a reachable
                // addon is returned ahead of any error.
                if (fallback == null) fallback = response
                if (!response.metas.isNullOrEmpty()) return response
                if (!response.items.isNullOrEmpty()) return response
            }
        }
    }
    // An error is thrown only when strict is set and no URL produced a response; otherwise the
    // caller gets an empty catalog.
    return fallback ?: if (strict && lastError != null) throw lastError!! else StremioCatalogResponse(emptyList())
}
