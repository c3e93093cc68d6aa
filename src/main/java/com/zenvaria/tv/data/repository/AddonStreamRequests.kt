package com.zenvaria.tv.data.repository

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import com.google.gson.Gson
import com.zenvaria.tv.data.api.StremioStreamResponse
import com.zenvaria.tv.data.model.Addon
import com.zenvaria.tv.data.model.AddonType
import com.zenvaria.tv.data.model.Stream2
import java.io.IOException
import java.net.URLEncoder
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import okhttp3.Request

// StreamRepository's addon stream requests, written beside it: the tree calls them
// (QueryAddon.queryAddon, MovieStreamFlow's loadInstalledAddons) but has no body for them.

private val streamGson = Gson()

/**
 * The url of [addon]'s stream resource for [type] ("movie", "series") and [id] ("tt0133093",
 * "tmdb:603", "tt0944947:1:2"): `<base>/stream/<type>/<id>.json`, the base being the addon url
 * without its "manifest.json" and the addon url's own query kept after it, as the catalog
 * requests form theirs (StreamRepository.splitBaseUrlAndQuery).
 */
fun StreamRepository.addonStreamUrl(addon: Addon, type: String, id: String): String {
    val (root, query) = splitBaseUrlAndQuery(addon.baseUrl.orEmpty().trim())
    val base = if (root.lowercase(Locale.US).endsWith("/manifest.json")) root.dropLast("/manifest.json".length) else root
    val queryString = query?.takeIf { it.isNotBlank() }?.let { "?$it" }.orEmpty()
    return "$base/stream/${URLEncoder.encode(type, "UTF-8")}/${URLEncoder.encode(id, "UTF-8")}.json$queryString"
}

/**
 * Asks [addon] for the streams of [type]/[id] (the Stremio `stream` resource) within
 * [requestTimeoutMs], and answers its "streams" marked with the addon that gave them
 * ([Stream2.addonId], [Stream2.addonName]; [Stream2.source] is the stream's name, else the
 * addon's) and normalized. An HTTP error or no answer throws, so the run can tell a failed addon
 * (UNAVAILABLE) from one without streams (EMPTY).
 *
 * Plainer than the app's request (QueryAddon's parameters): no anime ids or title queries, no
 * per-addon deadlines, no identity check of the answer.
 */
suspend fun StreamRepository.requestAddonStreams(
    addon: Addon,
    type: String,
    id: String,
    requestTimeoutMs: Long,
): List<Stream2> = withContext(Dispatchers.IO) {
    val client = httpClient.newBuilder().callTimeout(requestTimeoutMs, TimeUnit.MILLISECONDS).build()
    val request = Request.Builder().url(addonStreamUrl(addon, type, id)).get().build()
    val response = client.newCall(request).execute().use { response ->
        if (!response.isSuccessful) throw IOException("HTTP ${response.code}")
        streamGson.fromJson(response.body?.string().orEmpty(), StremioStreamResponse::class.java)
    } ?: StremioStreamResponse()
    response.streams.orEmpty().map { stream ->
        stream.copy(
            addonId = addon.id,
            addonName = addon.name,
            source = stream.name?.takeIf { it.isNotBlank() } ?: addon.name,
        ).normalized()
    }
}

/**
 * The key the active profile's installed addons are stored under (addonsFlow/saveAddons,
 * InstalledAddonStore.kt). Guess: the key name, in the profile-scoped form of the catalog config
 * ("profile_<id>_addons"); the tree names no key for the list.
 */
fun StreamRepository.addonsKey(profileId: String): Preferences.Key<String> =
    stringPreferencesKey("profile_${profileId}_addons")

/**
 * The active profile's installed stream addons, in their stored order ([addonsFlow]): the enabled
 * ones that are not subtitle addons (StreamLoader's filter). None when nothing is stored.
 */
suspend fun StreamRepository.loadInstalledAddons(): List<Addon> =
    addonsFlow().first().filter { it.isEnabled && it.type != AddonType.SUBTITLE }
