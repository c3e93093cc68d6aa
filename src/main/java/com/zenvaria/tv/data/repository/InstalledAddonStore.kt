package com.zenvaria.tv.data.repository

import androidx.datastore.preferences.core.edit
import app.core.dataStore
import com.google.gson.JsonElement
import com.zenvaria.tv.data.api.StremioManifest
import com.zenvaria.tv.data.api.YouTubePageApi
import com.zenvaria.tv.data.model.Addon
import com.zenvaria.tv.data.model.AddonBehaviorHints
import com.zenvaria.tv.data.model.AddonEntry
import com.zenvaria.tv.data.model.AddonMetadata
import com.zenvaria.tv.data.model.AddonType
import com.zenvaria.tv.data.model.SyncServerType
import java.net.URI
import java.security.MessageDigest
import java.util.Locale
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import org.json.JSONArray
import org.json.JSONObject

// The active profile's installed addons store, written from its callers:
// fetchCustomAddon (CustomAddonFetchContinuation.kt) reads addonsFlow().first() and writes the list
// back with saveAddons; the in-build reader is loadInstalledAddons (AddonStreamRequests.kt), under
// the same key (addonsKey: "profile_<id>_addons").

/**
 * The active profile's installed addons as stored (all of them: disabled and subtitle addons
 * too, in their stored order), re-read on every change of the settings store. Each entry is the
 * JSON object [saveAddons] writes; one without id or url is skipped, so is text that is no JSON
 * array.
 */
fun StreamRepository.addonsFlow(): Flow<List<Addon>> =
    context.dataStore.data.map { prefs -> parseStoredAddons(prefs[addonsKey(profileManager.activeProfileId())]) }

/** Stores [addons] as the active profile's installed addons, in the given order. */
suspend fun StreamRepository.saveAddons(addons: List<Addon>) {
    val array = JSONArray()
    addons.forEach { addon ->
        array.put(
            JSONObject()
                .put("id", addon.id)
                .put("name", addon.name)
                .put("version", addon.version)
                .put("description", addon.description)
                .put("baseUrl", addon.baseUrl.orEmpty())
                .put("isEnabled", addon.isEnabled)
                .put("type", addon.type.name)
                .put("kind", addon.kind.name)
                .putOpt("logo", addon.logo)
                .putOpt("serviceId", addon.serviceId)
                .putOpt("types", addon.metadata?.types?.let { JSONArray(it) })
                .putOpt("resources", addon.metadata?.entries?.let { entries ->
                    JSONArray().apply {
                        entries.forEach { put(JSONObject().put("name", it.type).put("types", JSONArray(it.types)).put("idPrefixes", JSONArray(it.idPrefixes))) }
                    }
                })
        )
    }
    val key = addonsKey(profileManager.activeProfileId())
    context.dataStore.edit { it[key] = array.toString() }
}

private fun JSONArray?.strings(): List<String> =
    if (this == null) emptyList() else (0 until length()).mapNotNull { optString(it).takeIf { s -> s.isNotBlank() } }

/** The entries of a stored list (see [saveAddons]); none for blank or broken text. */
internal fun parseStoredAddons(json: String?): List<Addon> {
    if (json.isNullOrBlank()) return emptyList()
    val array = runCatching { JSONArray(json) }.getOrNull() ?: return emptyList()
    return (0 until array.length()).mapNotNull { index ->
        val item = array.optJSONObject(index) ?: return@mapNotNull null
        val id = item.optString("id").trim().takeIf { it.isNotEmpty() } ?: return@mapNotNull null
        val url = (item.optString("baseUrl").takeIf { it.isNotBlank() } ?: item.optString("url")).trim()
        if (url.isEmpty()) return@mapNotNull null
        val name = item.optString("name").ifBlank { id }
        val version = item.optString("version")
        val resources = item.optJSONArray("resources")
        val metadata = if (resources == null && item.optJSONArray("types") == null) null else AddonMetadata(
            id = id,
            name = name,
            version = version,
            types = item.optJSONArray("types").strings(),
            entries = (0 until (resources?.length() ?: 0)).mapNotNull { i ->
                val entry = resources!!.optJSONObject(i) ?: return@mapNotNull null
                AddonEntry(entry.optString("name"), entry.optJSONArray("types").strings(), entry.optJSONArray("idPrefixes").strings())
            },
        )
        Addon(
            id = id,
            name = name,
            version = version,
            description = item.optString("description"),
            isInstalled = true,
            isEnabled = item.optBoolean("isEnabled", true),
            type = AddonType.values().firstOrNull { it.name.equals(item.optString("type"), ignoreCase = true) } ?: AddonType.COMMUNITY,
            baseUrl = url,
            logo = item.optString("logo").takeIf { it.isNotBlank() },
            metadata = metadata,
            serviceId = item.optString("serviceId").takeIf { it.isNotBlank() },
            kind = SyncServerType.values().firstOrNull { it.name.equals(item.optString("kind"), ignoreCase = true) } ?: SyncServerType.STREMIO,
        )
    }
}

/** The addon resource API (Retrofit; its fetchManifest asks an addon for its manifest). */
fun StreamRepository.youTubePageApi(): YouTubePageApi = youTubePageApi

/** The install-candidate lookup (HTTP local-scraper bundles) that fetchCustomAddon asks first. */
fun StreamRepository.syncRepository(): SyncRepository2 = SyncRepository2(httpClient)

/**
 * The addon url a person typed, in the form it is stored: trimmed, "stremio://" read as
 * "https://" (Stremio's install links), "https://" put before a url without a scheme, and a
 * trailing "/manifest.json" and "/" dropped (the query kept), so that [manifestUrlFor] and the
 * resource requests add their own path. Blank stays blank.
 */
fun StreamRepository.resolveAddonUrl(url: String): String {
    var value = url.trim()
    if (value.isEmpty()) return ""
    if (value.startsWith("stremio://", ignoreCase = true)) value = "https://" + value.substring("stremio://".length)
    if (!value.contains("://")) value = "https://$value"
    val (base, query) = splitBaseUrlAndQuery(value)
    val root = if (base.lowercase(Locale.US).endsWith("/manifest.json")) base.dropLast("/manifest.json".length) else base
    return root.trimEnd('/') + (query?.takeIf { it.isNotBlank() }?.let { "?$it" } ?: "")
}

/** "<resolved url>/manifest.json", the resolved url's query kept after it. */
fun StreamRepository.manifestUrlFor(resolvedUrl: String): String {
    val (base, query) = splitBaseUrlAndQuery(resolvedUrl)
    return "$base/manifest.json" + (query?.takeIf { it.isNotBlank() }?.let { "?$it" } ?: "")
}

/**
 * The service an addon url belongs to: its host, lowercased, without "www." (null when the url
 * has none). Guess: the tree only carries the value along.
 */
fun StreamRepository.deriveServiceId(resolvedUrl: String): String? =
    runCatching { URI(resolvedUrl).host }.getOrNull()?.lowercase(Locale.US)?.removePrefix("www.")?.takeIf { it.isNotBlank() }

/**
 * The id a custom addon is stored under: the manifest's id, followed by a short digest of the
 * url (the first 8 hex digits of its SHA-256), so the same addon installed with two configurations
 * (two urls) stands twice while installing the same url again replaces it. Guess: the form; the
 * callers show only that the id comes from both.
 */
fun StreamRepository.deriveCustomAddonId(manifestId: String, resolvedUrl: String): String {
    val digest = MessageDigest.getInstance("SHA-256").digest(resolvedUrl.toByteArray())
        .take(4).joinToString("") { "%02x".format(it) }
    val id = manifestId.trim().ifEmpty { "custom" }
    return "$id.$digest"
}

private fun JsonElement.stringList(): List<String> =
    if (isJsonArray) asJsonArray.mapNotNull { item -> item.takeIf { it.isJsonPrimitive }?.asString } else emptyList()

/**
 * What [manifest] declares, as the app keeps it: its resources as entries (a resource given by
 * name alone takes the manifest's types and id prefixes, an object its own when it names them).
 */
fun StreamRepository.buildAddonMetadata(manifest: StremioManifest): AddonMetadata {
    val types = manifest.types.orEmpty()
    val prefixes = manifest.idPrefixes.orEmpty()
    val entries = manifest.resources.orEmpty().mapNotNull { resource ->
        when {
            resource.isJsonPrimitive -> AddonEntry(resource.asString, types, prefixes)
            resource.isJsonObject -> {
                val obj = resource.asJsonObject
                val name = obj.get("name")?.takeIf { it.isJsonPrimitive }?.asString ?: return@mapNotNull null
                AddonEntry(name, obj.get("types")?.stringList() ?: types, obj.get("idPrefixes")?.stringList() ?: prefixes)
            }
            else -> null
        }
    }
    val hints = manifest.behaviorHints
    return AddonMetadata(
        id = manifest.id,
        name = manifest.name,
        version = manifest.version,
        description = manifest.description,
        types = types,
        entries = entries,
        behaviorHints = AddonBehaviorHints(
            adult = hints?.adult == true,
            p2p = hints?.p2p == true,
            configurable = hints?.configurable == true,
            configurationRequired = hints?.configurationRequired == true,
        ),
    )
}

/**
 * The addon an install candidate (an HTTP local-scraper bundle) gives: its manifest's id, the
 * candidate's name, version, description and logo, served at [resolvedUrl]; installed and on.
 */
fun StreamRepository.buildCustomAddon(resolvedUrl: String, candidate: HttpLocalScraperInstallCandidate): Addon =
    Addon(
        id = candidate.manifest.id,
        name = candidate.name,
        version = candidate.version,
        description = candidate.description,
        isInstalled = true,
        isEnabled = true,
        type = AddonType.CUSTOM,
        baseUrl = resolvedUrl,
        logo = candidate.logo,
        metadata = candidate.manifest,
        serviceId = deriveServiceId(resolvedUrl),
    )
