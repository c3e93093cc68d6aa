/*
 * Queries a Stremio addon's stream resource for a live item and turns each returned stream into a
 * playback candidate. Only references whose source id matches the playlist and whose type is
 * linear are resolved. A missing URL, body or streams array yields an empty list. Each candidate
 * keeps an http(s) URL, merged request headers, a label, quality and codec tags read from its
 * text, and a short URL hash. Duplicate URLs are dropped, and the first one is kept.
 */
package com.zenvaria.tv.data.repository

import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import java.security.MessageDigest
import java.util.Locale
import java.util.regex.Pattern

private suspend fun AddonRepository.resolveStreamSources(
    reference: StremioLiveStreamRef,
    playlist: IptvPlaylistEntry
): List<LiveStreamCandidate> {
    if (
        reference.sourceId != playlist.stremioSourceId ||
        reference.type !in StremioLiveTv.LINEAR_TYPES
    ) {
        return emptyList()
    }
    val url = AddonRepository.buildResourceUrl(
        manifestUrl = playlist.m3uUrl,
        resource = "stream",
        type = reference.type,
        id = reference.itemId
    ) ?: return emptyList()
    val json = fetchJsonBody(url) ?: return emptyList()
    val streams = AddonRepository.getArray(json, "streams") ?: return emptyList()
    return (0 until streams.size()).mapNotNull { index ->
        val item = streams.get(index) as? JsonObject ?: return@mapNotNull null
        // Only absolute http or https URLs survive, with the scheme matched case-insensitively;
        // every other entry is skipped.
        val directUrl = AddonRepository.getString(item, "url")?.trim().orEmpty()
        if (
            !(directUrl.startsWith("https://", ignoreCase = true) ||
                directUrl.startsWith("http://", ignoreCase = true))
        ) {
            return@mapNotNull null
        }
        val headers = linkedMapOf<String, String>()
        AddonRepository.getObject(item, "headers")?.entrySet()?.forEach { (name, value) ->
            val header = (value as? JsonPrimitive)
                ?.takeIf { it.isString }?.asString?.trim()
            if (!header.isNullOrBlank()) headers[name] = header
        }
        val behaviorHints = AddonRepository.getObject(item, "behaviorHints")
        // Proxy request headers are written after the top-level headers, so a header with the same
        // name takes the proxy value.
        behaviorHints?.let { AddonRepository.getObject(it, "proxyHeaders") }?.let { proxyHeaders ->
            AddonRepository.getObject(proxyHeaders, "request")?.entrySet()?.forEach { (name, value) ->
                val header = (value as? JsonPrimitive)
                    ?.takeIf { it.isString }?.asString?.trim()
                if (!header.isNullOrBlank()) headers[name] = header
            }
        }
        val filename = behaviorHints
            ?.let { AddonRepository.getString(it, "filename") }
            ?.trim()
            ?.takeIf { it.isNotBlank() }
        val title = AddonRepository.getString(item, "title")?.trim()?.takeIf { it.isNotBlank() }
        val name = AddonRepository.getString(item, "name")?.trim()?.takeIf { it.isNotBlank() }
        // The label prefers title, then name, then the behaviorHints filename.
        val label = title ?: name ?: filename
        // Identical strings collapse, so a title and name both reading "Sport 1080p" contribute
        // the text only once.
        val qualityText = listOfNotNull(title, name, filename).distinct().joinToString(" ")
        val normalised = qualityText.uppercase(Locale.US)
        // Checks run from highest to lowest quality, so "UHD 1080P" gives 4K. The non-alphanumeric
        // boundaries keep "HDR" from matching HD, and FHD is tested before HD.
        val quality = when {
            Pattern.compile("(?:^|[^A-Z0-9])(?:4K|UHD|2160P?)(?:[^A-Z0-9]|$)")
                .matcher(normalised).find() -> "4K"
            Pattern.compile("(?:^|[^A-Z0-9])(?:FHD|FULL\\s*HD|1080P?)(?:[^A-Z0-9]|$)")
                .matcher(normalised).find() -> "FHD"
            Pattern.compile("(?:^|[^A-Z0-9])(?:HD|720P?)(?:[^A-Z0-9]|$)")
                .matcher(normalised).find() -> "HD"
            Pattern.compile("(?:^|[^A-Z0-9])(?:SD|576P?|480P?)(?:[^A-Z0-9]|$)")
                .matcher(normalised).find() -> "SD"
            else -> null
        }
        // The codec patterns have no boundaries, so any HEVC, H265 or 10-bit hint wins over H264.
        val codec = when {
            Pattern.compile("(?:H\\.?265|HEVC|MAIN\\s*10|10\\s*BIT)")
                .matcher(normalised).find() -> "H265"
            Pattern.compile("(?:H\\.?264|AVC)").matcher(normalised).find() -> "H264"
            else -> null
        }
        // The fingerprint is the first 24 hex characters (12 bytes) of the SHA-256 of the URL, so
        // equal URLs always give equal fingerprints.
        LiveStreamCandidate(
            url = directUrl,
            label = label,
            quality = quality,
            codec = codec,
            requestHeaders = headers,
            fingerprint = MessageDigest.getInstance("SHA-256")
                .digest(directUrl.toByteArray(Charsets.UTF_8))
                .joinToString("") { "%02x".format(it) }
                .take(24)
        )
    }.distinctBy { it.url }
}
