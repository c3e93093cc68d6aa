package com.zenvaria.tv.data.api

import com.google.gson.JsonElement

/**
 * A Stremio addon's manifest.json as fetchCustomAddon reads it (YouTubePageApi.fetchManifest):
 * id, name, version, description, logo, the content types and id prefixes, its resources (each a
 * name, or an object with its own name, types and idPrefixes), catalogs and behaviour hints.
 */
data class StremioManifest(
    val id: String = "",
    val name: String = "",
    val version: String = "",
    val description: String? = null,
    val logo: String? = null,
    val types: List<String>? = null,
    val idPrefixes: List<String>? = null,
    val resources: List<JsonElement>? = null,
    val catalogs: List<JsonElement>? = null,
    val behaviorHints: StremioAddonBehaviorHints? = null,
)
