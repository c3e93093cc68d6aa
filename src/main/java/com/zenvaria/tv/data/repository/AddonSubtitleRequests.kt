package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.Addon
import com.zenvaria.tv.data.model.AddonType
import com.zenvaria.tv.data.model.MediaType
import com.zenvaria.tv.data.model.Subtitle
import java.net.URLEncoder
import java.util.Locale
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first

// StreamRepository's addon subtitle request, written beside it: the player view models
// call streamRepository.fetchSubtitles(mediaType, mediaId, season, episode) (StreamFetchCoroutine.kt)
// and the addon API answers the Stremio `subtitles` resource as a StremioSubtitleResponse
// (YouTubePageApi.fetchPlayerConfig), but the tree has no body for the request.

/**
 * The url of [addon]'s subtitles resource for [type] ("movie", "series") and [id] ("tt0133093",
 * "tt0944947:1:2"): `<base>/subtitles/<type>/<id>.json`, formed as [addonStreamUrl] forms the
 * stream resource's (the addon url's own query kept after it).
 */
fun StreamRepository.addonSubtitleUrl(addon: Addon, type: String, id: String): String {
    val (root, query) = splitBaseUrlAndQuery(addon.baseUrl.orEmpty().trim())
    val base = if (root.lowercase(Locale.US).endsWith("/manifest.json")) root.dropLast("/manifest.json".length) else root
    val queryString = query?.takeIf { it.isNotBlank() }?.let { "?$it" }.orEmpty()
    return "$base/subtitles/${URLEncoder.encode(type, "UTF-8")}/${URLEncoder.encode(id, "UTF-8")}.json$queryString"
}

/**
 * The active profile's enabled addons that serve subtitles ([addonsFlow], stored order): the
 * subtitle addons (fetchCustomAddon's SUBTITLE type) and any other whose manifest names the
 * "subtitles" resource.
 */
suspend fun StreamRepository.loadSubtitleAddons(): List<Addon> =
    addonsFlow().first().filter { addon ->
        addon.isEnabled && (addon.type == AddonType.SUBTITLE || addon.metadata?.entries?.any { it.type == "subtitles" } == true)
    }

/**
 * A title's external subtitles from the profile's subtitle addons ([loadSubtitleAddons]), asked
 * together: a movie by its [mediaId] (an IMDb id), an episode as "<id>:<season>:<episode>" of the
 * series. The answers are joined in addon order; entries without a url are dropped, and a url
 * given twice is kept once. An addon that fails or answers nothing adds nothing.
 */
suspend fun StreamRepository.fetchSubtitles(
    mediaType: MediaType,
    mediaId: String,
    season: Int?,
    episode: Int?,
): List<Subtitle> {
    val isEpisode = mediaType == MediaType.TV && season != null && episode != null
    val type = if (mediaType == MediaType.TV) "series" else "movie"
    val id = if (isEpisode) "$mediaId:$season:$episode" else mediaId
    val addons = loadSubtitleAddons()
    if (addons.isEmpty()) return emptyList()
    return coroutineScope {
        addons.map { addon ->
            async {
                try {
                    youTubePageApi.fetchPlayerConfig(addonSubtitleUrl(addon, type, id)).subtitles.orEmpty()
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    emptyList()
                }
            }
        }.awaitAll().flatten()
    }.filter { it.url.isNotBlank() }.distinctBy { it.url.trim() }
}
