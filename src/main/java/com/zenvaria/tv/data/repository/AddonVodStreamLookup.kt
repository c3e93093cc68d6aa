/*
 * Finds the addon with the given id, then asks that addon's VOD endpoint for the media's meta,
 * trying each candidate meta type and returning the first answer that comes back.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.api.StremioMeta
import com.zenvaria.tv.data.model.Addon
import java.net.URLEncoder
import kotlinx.coroutines.flow.first

/** Fetches an addon's meta for a media id from the addon's VOD base URL, trying each meta type in turn. */
internal class AddonVodStreamLookup(
    private val streamRepository: StreamRepository,
    private val mediaType: String,
    private val mediaId: String,
    private val addonId: String,
) {
    suspend operator fun invoke(): StremioMeta? {
        // Only the first emitted addon list is read, so this returns null if no addon in that list
        // has this id.
        val addon: Addon = streamRepository.addonsFlow().first().firstOrNull { it.id == addonId } ?: return null
        val vodBase = streamRepository.resolveAddon(addon, "vod").url ?: return null
        val (baseUrl, queryPart) = streamRepository.splitBaseUrlAndQuery(vodBase)
        val addonMediaType = streamRepository.metaTypesFor(mediaType)
        val encodedId = URLEncoder.encode(mediaId, "UTF-8")

        // Types are tried in the order metaTypesFor gives them; a request that fails becomes null
        // and falls through to the next type, so null is returned only when every type fails or
        // there are none.
        for (type in addonMediaType) {
            val encodedType = URLEncoder.encode(type, "UTF-8")
            val query = queryPart?.takeIf { it.isNotBlank() }?.let { "?$it" }.orEmpty()
            // For type movie, id tt1 and query k=v this builds baseUrl/meta/movie/tt1.json?k=v.
            val metaUrl = "$baseUrl/meta/$encodedType/$encodedId.json$query"
            val response = streamRepository.runCatchingRequest { streamRepository.fetchMeta(metaUrl) }.getOrNull()
            if (response != null) return response
        }
        return null
    }
}
