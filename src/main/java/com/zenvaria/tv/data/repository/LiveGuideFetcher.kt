/*
 * Builds an authenticated POST to the live/addon-guide endpoint for up to 24 distinct stream keys
 * of a stremio_tv playlist, then reduces the JSON reply to a map from guide channel key to
 * programme lists. invoke selects and caps the references, needs a signed-in session with a
 * non-blank token, and sends the items both as a plain id array and as typed entries. parseGuide
 * checks the guide's version and source, reads typed_channels first and falls back to the channels
 * object. Only requested keys that end up with at least one programme appear in the result.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.repository.ActionDispatcher
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.util.concurrent.CancellationException
import json.JsonReading
import kotlinx.coroutines.CoroutineScope
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import remote.ApiClient
import remote.SessionState

// Fetches the addon guide of a Stremio TV playlist; any failure yields an empty map.
class LiveGuideFetcher(
    private val playlist: IptvPlaylistEntry,
    private val references: List<StreamKey>,
    private val owner: CatalogFetcher,
) {
    /**
     * Every return path gives a Map<String, List<*>>, either empty or built by parseGuide.
     */
    suspend fun invoke(serviceScope: CoroutineScope): Any? {
        val empty = emptyMap<String, List<*>>()
        if (playlistProtocol(playlist) != "stremio_tv") return empty
        val sourceId = playlist.sourceId ?: return empty
        // The sequence is lazy, so once 24 distinct items pass the filters, no further references
        // are examined.
        val items: List<StreamKey> =
            references.asSequence()
                .filter(ActionDispatcher(sourceId, 10))
                .map(ValueMapper(4))
                .filter(ValueMapper(5))
                .distinctBy(ValueMapper(6))
                .take(24)
                .toList()
        if (items.isEmpty()) return empty
        // A token is used only when signedIn holds true and accessToken is not blank.
        val token =
            if (SessionState.signedIn.value as Boolean) SessionState.accessToken.takeUnless { it.isBlank() } else null
        // Without a token, the method returns before any request is built.
        val authorization = token?.let { "Bearer $it" } ?: return empty
        // The body has the form {"source_id": id, "item_ids": [...], "items": [{"type",
        // "item_id"}, ...]}, and both arrays list the same items in the same order.
        val body = JsonObject()
        body.addProperty("source_id", sourceId)
        val itemIds = JsonArray()
        for (item in items) {
            itemIds.add(item.itemId)
        }
        body.add("item_ids", itemIds)
        val typedItems = JsonArray()
        for (item in items) {
            val entry = JsonObject()
            entry.addProperty("type", item.type)
            entry.addProperty("item_id", item.itemId)
            typedItems.add(entry)
        }
        body.add("items", typedItems)
        val requestBody = body.toString().toRequestBody(CatalogFetcher.jsonMediaType)
        val request = Request.Builder()
            .url(ApiClient.endpointUrl("live/addon-guide"))
            .header("Authorization", authorization)
            .header("Accept", "application/json")
            .header("Cache-Control", "no-store")
            .post(requestBody)
            .build()
        return try {
            // use closes the response on every path, and each return@use value becomes the result
            // of the try.
            ApiClient.execute(owner.httpClient, request).use { response ->
                if (!response.isSuccessful) return@use empty
                // Responses larger than 512 KiB are ignored.
                if ((response.body?.contentLength() ?: -1L) > 524288L) return@use empty
                // An unknown length is reported as -1, so such bodies pass the size check and are
                // read in full.
                val reader = response.body?.charStream() ?: return@use empty
                // A root that is not a JSON object yields empty, and reader.use closes the stream
                // either way.
                val root = reader.use { (JsonReading.parse(it) as? JsonObject)?.asJsonObject }
                    ?: return@use empty
                parseGuide(root, sourceId, items)
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the Throwable catch below cannot swallow coroutine
            // cancellation.
            throw e
        } catch (e: Throwable) {
            empty
        }
    }

    /**
     * Filters the guide by format and source, then collects programmes for requested keys within a
     * window from three days before now to two days after.
     */
    private fun parseGuide(root: JsonObject, sourceId: String, items: List<StreamKey>): Map<String, List<*>> {
        val empty = emptyMap<String, List<*>>()
        val data = CatalogFetcher.jsonObjectOrNull(root, "data") ?: return empty
        val guide = CatalogFetcher.jsonObjectOrNull(data, "guide") ?: return empty
        val format = CatalogFetcher.intOrNull(guide, "format_version")
        // A missing format, any version other than 1, or a source_id for another source discards
        // the whole guide.
        if (format != 1 || CatalogFetcher.stringOrNull(guide, "source_id") != sourceId) return empty
        val nowSecond = System.currentTimeMillis() / 1000L
        // For example, if now is 1,000,000 s, the window runs from 740,800 to 1,172,800.
        val windowStart = nowSecond - 3 * 24 * 60 * 60
        val windowEnd = nowSecond + 2 * 24 * 60 * 60
        // Items whose key is null cannot be matched and drop out here.
        val requestedIds = items.mapNotNull { item -> GuideChannelKeys.keyOf(item.type, item.itemId) }.toSet()
        val typed = CatalogFetcher.jsonArrayOrNull(guide, "typed_channels")
        val fromTyped = buildMap<String, List<*>> {
            if (typed != null) {
                for (index in 0 until typed.size()) {
                    val value = (typed.get(index) as? JsonObject)?.asJsonObject ?: continue
                    // A missing type or item_id becomes an empty string before keyOf decides
                    // whether it yields a key.
                    val type = CatalogFetcher.stringOrNull(value, "type") ?: ""
                    val itemId = CatalogFetcher.stringOrNull(value, "item_id") ?: ""
                    val identity = GuideChannelKeys.keyOf(type, itemId)
                    if (identity != null && identity in requestedIds) {
                        val programmes = CatalogFetcher.parsePrograms(
                            CatalogFetcher.jsonArrayOrNull(value, "programs"),
                            windowStart,
                            windowEnd,
                        )
                        // Channels whose programme list comes back empty are left out of the map.
                        if (programmes.isNotEmpty()) put(identity, programmes)
                    }
                }
            }
        }
        // A present typed_channels array takes precedence over the legacy channels object.
        if (fromTyped.isNotEmpty() || typed != null) return fromTyped
        val channels = CatalogFetcher.jsonObjectOrNull(guide, "channels") ?: return empty
        return buildMap {
            for ((id, payload) in channels.entrySet()) {
                // Legacy channel ids are matched as if their type were "tv".
                val identity = GuideChannelKeys.keyOf("tv", id)
                if (identity == null || identity !in requestedIds) continue
                if (payload !is JsonArray) continue
                val programmes = CatalogFetcher.parsePrograms(payload.asJsonArray, windowStart, windowEnd)
                if (programmes.isNotEmpty()) put(identity, programmes)
            }
        }
    }
}
