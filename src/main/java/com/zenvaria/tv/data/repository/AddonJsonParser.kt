/*
 * Reads addon JSON into channel and guide records, and builds resource URLs from an addon manifest
 * URL. Its typed getters return null unless an element has the expected JSON shape, so
 * parseChannels and parseEpisodes skip or default bad entries instead of throwing. Each parser
 * caps how many items it reads and how long each string may be, then drops duplicates.
 * parseChannels calls parseGenres and parseLogoUrl for each entry.
 */
package com.zenvaria.tv.data.repository

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import java.util.Locale

fun getString(
        obj: JsonObject,
        key: String
): String? {
    // Only string primitives pass: a missing key, JSON null, a number, an object or an array all
    // give null.
    return obj.get(key)?.takeIf { it is JsonPrimitive && it.isString }?.asString
}

fun getLong(
        obj: JsonObject,
        key: String
): Long? {
    // A number stored as a string, such as "123", is not a number primitive and gives null.
    return obj.get(key)?.takeIf { it is JsonPrimitive && it.isNumber }?.asLong
}

fun getInteger(
        obj: JsonObject,
        key: String
): Int? {
    return obj.get(key)?.takeIf { it is JsonPrimitive && it.isNumber }?.asInt
}

fun getObject(
        obj: JsonObject,
        key: String
): JsonObject? {
    return obj.get(key)?.takeIf { it is JsonObject }?.asJsonObject
}

fun getArray(
        obj: JsonObject,
        key: String
): JsonArray? {
    return obj.get(key)?.takeIf { it is JsonArray }?.asJsonArray
}

fun buildResourceUrl(
        manifestUrl: String,
        resource: String,
        type: String,
        id: String,
        genre: String? = null,
        skip: Int? = null,
        extrasInQuery: Boolean = false
): HttpUrl? {
    // Any failed check returns null: an unparsable URL, a resource other than catalog, stream or
    // meta, a type outside StremioLiveTv.linearTypes, or a blank id.
    val base =
            manifestUrl.trim().toHttpUrlOrNull()
                    ?.takeIf { resource in setOf("catalog", "stream", "meta") }
                    ?.takeIf { type in StremioLiveTv.linearTypes }
                    ?.takeIf { !id.isBlank() }
                    ?: return null
    // The genre is trimmed and cut to 100 characters, and a blank genre counts as absent.
    val genreValue = genre?.trim()?.take(100)?.takeIf { !it.isBlank() }
    // Only catalog requests may carry a genre.
    if (genreValue != null && resource != "catalog") return null
    return base.newBuilder().apply {
        // Any query on the manifest URL is dropped before the new path is built.
        query(null)
        val lastSegment = base.pathSegments.lastOrNull()
        // A trailing manifest.json is replaced, so ".../a/manifest.json" becomes
        // ".../a/catalog/{type}/{id}". Any other final segment stays, and the new segments are
        // appended after it.
        if (lastSegment.equals("manifest.json", ignoreCase = true)) {
            removePathSegment(base.pathSegments.lastIndex)
        }
        addPathSegment(resource)
        addPathSegment(type)
        addPathSegment(id)
        if (!extrasInQuery) {
            // Extras (genre, skip) go into one encoded path segment, e.g. "genre=x&skip=20".
            // Zero or negative skip is left out.
            val extras = buildList {
                // URLEncoder encodes a space as "+", which is swapped for "%20". For example,
                // genre "Sports News" with skip 20 gives the segment
                // "genre=Sports%20News&skip=20".
                genreValue?.let { add("genre=${URLEncoder.encode(it, StandardCharsets.UTF_8.name()).replace("+", "%20")}") }
                skip?.takeIf { it > 0 }?.let { add("skip=$it") }
            }
            if (extras.isNotEmpty()) {
                val extrasSegment = extras.joinToString("&")
                addEncodedPathSegment(extrasSegment)
            }
        }
        // ".json" goes on whatever segment is now last: the extras segment if one was added,
        // otherwise the id.
        val contentFileIndex = build().pathSegments.lastIndex
        setPathSegment(contentFileIndex, "${build().pathSegments[contentFileIndex]}.json")
        if (extrasInQuery) {
            // Extras are sent as query parameters instead of a path segment.
            genreValue?.let { addQueryParameter("genre", it) }
            // As with path extras, a skip of zero or less is left out.
            skip?.takeIf { it > 0 }?.let { addQueryParameter("skip", it.toString()) }
        }
    }.build()
}

fun parseLogoUrl(
        logo: String?
): String? {
    // The logo is trimmed and capped at 2000 characters. Null, or text that is not an http or
    // https URL, gives null.
    val raw = logo?.trim()?.take(2000)
    val url = raw.orEmpty().toHttpUrlOrNull() ?: return null
    // This returns OkHttp's normalized form of the URL, not the raw input.
    return url.toString()
}

fun parseGenres(
        array: JsonArray?,
        fallbackGroup: String
): List<String> {
    val groups =
            buildList {
                // Only the first 12 elements are read. Non-primitive items become empty strings
                // and are skipped.
                array?.take(12)?.forEach { item ->
                    val raw = item.takeIf { it is JsonPrimitive }?.asString.orEmpty()
                    // A leading label and separator are stripped, so "TV - Esportes" becomes
                    // "Esportes" and "Canal: Filmes" becomes "Filmes".
                    val clean = raw.replace(Regex("^\\s*(?:canais?|tv)\\s*[|:>\\-]\\s*", RegexOption.IGNORE_CASE), "").trim().take(160)
                    if (!clean.isBlank()) add(clean)
                }
            }.distinct()
    // The fallback is used only when no usable group was found, so the returned list is never
    // empty.
    if (groups.isNotEmpty()) return groups
    val fallback = fallbackGroup.trim().take(160)
    val normalized =
            if (fallback.isBlank() || fallback.equals("All Channels", true) ||
                            fallback.equals("Todos os canais", true)
            )
                    "Canais"
            else fallback
    return listOf(normalized)
}

fun parseEpisodes(
        array: JsonArray?,
        windowStart: Long,
        windowEnd: Long
): List<StremioLiveGuideProgram> {
    val programs = buildList {
        // The cap of 8 applies before filtering, so valid entries after the eighth are dropped
        // even if earlier entries were skipped.
        array?.take(8)?.forEach program@{ item ->
            val entry = item.takeIf { it is JsonObject }?.asJsonObject ?: return@program
            val start = getLong(entry, "s") ?: return@program
            val end = getLong(entry, "e") ?: return@program
            val title = getString(entry, "t")?.trim().orEmpty().take(180)
            // A program is kept when it overlaps the window, bounds included. With window
            // 100..200, a program 50..100 is kept and 201..300 is dropped. A program with end not
            // after start is always dropped.
            if (title.isBlank() || end <= start || end < windowStart || start > windowEnd) return@program
            add(
                    StremioLiveGuideProgram(
                            startSeconds = start,
                            endSeconds = end,
                            title = title,
                            description =
                                    getString(entry, "d")?.trim()?.take(500)
                                            ?.takeIf { !it.isBlank() }
                    )
            )
        }
    }
    // For repeated start, end and title, the first entry wins. The result is then ordered by start
    // time.
    return programs.distinctBy { Triple(it.startSeconds, it.endSeconds, it.title) }
            .sortedBy { it.startSeconds }
}

fun parseChannels(array: JsonArray?): List<StremioLiveRawChannel> {
    val channels =
            buildList {
                // The index counts skipped entries too, so a channel's fallback ordinal is its
                // position in the raw array.
                array?.take(5000)?.forEachIndexed { index, item ->
                    val entry = item.takeIf { it is JsonObject }?.asJsonObject ?: return@forEachIndexed
                    val itemId = getString(entry, "item_id")?.trim().orEmpty().take(512)
                    val title = getString(entry, "name")?.trim().orEmpty().take(300)
                    if (itemId.isBlank() || title.isBlank()) return@forEachIndexed
                    // parseGenres never returns an empty list, so groups.first() below always has
                    // a value.
                    val groups = parseGenres(getArray(entry, "groups"), getString(entry, "group") ?: "Canais")
                    add(
                            StremioLiveRawChannel(
                                    itemId = itemId,
                                    type = getString(entry, "type")?.trim()
                                            ?.lowercase(Locale.US)
                                            ?.takeIf { it in StremioLiveTv.linearTypes }
                                            ?: "tv",
                                    title = title,
                                    canonicalGenre = groups.first(),
                                    groups = groups,
                                    logoUrl = parseLogoUrl(getString(entry, "logo")),
                                    ordinal = getInteger(entry, "ordinal") ?: index
                            )
                    )
                }
            }
    // Channels whose type and itemId give the same LiveChannelKeys key are deduplicated, keeping
    // the first.
    return channels.distinctBy { LiveChannelKeys.buildKey(it.type, it.itemId) }
}
