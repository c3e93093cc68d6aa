/*
 * Rewrites the playlist and EPG URLs inside a JSON array of profiles through XtreamUrlNormalizer,
 * editing the parsed tree in place. It returns the re-serialized JSON only when some URL changed.
 * It returns null when nothing changed, when the input is blank or not a JSON array, or when any
 * non-blank URL normalizes to blank.
 */
package com.zenvaria.tv.data.repository

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import java.io.StringReader

internal object PlaylistSourceNormalizer {
    fun normalizeSourceJson(rawJson: String?): String? {
        if (rawJson.isNullOrBlank()) return null

        // Unparseable JSON becomes null through getOrNull, and a root that is not an array returns
        // null from the whole function.
        val profiles = runCatching {
            JsonParser.parseReader(StringReader(rawJson))
        }.getOrNull()?.let { root ->
            if (root !is JsonArray) return null
            root
        } ?: return null

        var changed = false
        profiles.forEach { profile ->
            if (profile !is JsonObject) return@forEach

            // A missing or non-string value counts as blank and is left untouched.
            val raw = profile.get("m3uUrl")
                ?.takeIf { it.isJsonPrimitive && it.asJsonPrimitive.isString }
                ?.asString
                .orEmpty()
            if (raw.isNotBlank()) {
                val normalized = XtreamUrlNormalizer.normalizePlaylistSource(raw)
                if (normalized.isBlank()) return null
                // Comparing against the trimmed value means whitespace alone does not count as a
                // change.
                if (normalized != raw.trim()) {
                    profile.addProperty("m3uUrl", normalized)
                    changed = true
                }
            }

            val rawEpg = profile.get("epgUrl")
                ?.takeIf { it.isJsonPrimitive && it.asJsonPrimitive.isString }
                ?.asString
                .orEmpty()
            if (rawEpg.isNotBlank()) {
                val normalized = XtreamUrlNormalizer.normalizeEpgSource(rawEpg)
                if (normalized.isBlank()) return null
                if (normalized != rawEpg.trim()) {
                    profile.addProperty("epgUrl", normalized)
                    changed = true
                }
            }

            (profile.get("epgUrls") as? JsonArray)?.let { epgUrls ->
                for (index in 0 until epgUrls.size()) {
                    val value = epgUrls.get(index)
                        .takeIf { it.isJsonPrimitive && it.asJsonPrimitive.isString }
                        ?.asString
                        .orEmpty()
                    if (value.isBlank()) continue
                    val normalized = XtreamUrlNormalizer.normalizeEpgSource(value)
                    if (normalized.isBlank()) return null
                    if (normalized != value.trim()) {
                        epgUrls.set(index, JsonPrimitive(normalized))
                        changed = true
                    }
                }
            }
        }

        return if (changed) profiles.toString() else null
    }
}
