package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.Addon
import java.security.MessageDigest

/**
 * Stable revision hash for the configured addon set.
 */
object AddonConfigHasher {

    /** Prefix of the hash input; changing it changes every hash. */
    private const val REVISION_FORMAT = "addon-config-v3"

    /**
     * Encodes one list for hashing: escapes each value, drops empty ones, removes duplicates
     * and sorts, so the order of the list never changes the hash.
     */
    fun encodeList(urls: List<String>): String =
        urls
            .asSequence()
            .map { it.replace("\\", "\\\\").replace("%", "%25").replace("\u001F", "%1F") }
            .filter { it.isNotEmpty() }
            .distinct()
            .sorted()
            .joinToString(",")

    /**
     * Joins fields with the ASCII Unit Separator (U+001F) used across the hash input below.
     */
    fun joinFields(vararg fields: String): String =
        fields.joinToString("\u001F") { it.replace("\\", "\\\\").replace("\u001F", "%1F") }

    /**
     * Lower-cases scheme and host and drops default ports; returns the trimmed input when it
     * has no scheme or host or cannot be parsed.
     */
    fun normalizeUrl(raw: String?): String {
        val trimmed = raw?.trim().orEmpty()
        // Null and blank input both give "", so a missing URL and an empty one hash alike.
        if (trimmed.isBlank()) return ""
        return runCatching {
            val uri = java.net.URI(trimmed).normalize()
            val scheme = uri.scheme?.lowercase(java.util.Locale.US)
            val host = uri.host?.lowercase(java.util.Locale.US)
            // This return leaves normalizeUrl itself, because runCatching is inline, so URIs
            // without a scheme or host hash as their trimmed text.
            if (scheme.isNullOrBlank() || host.isNullOrBlank()) return trimmed
            val port = if (uri.port >= 0 && !(scheme == "http" && uri.port == 80) && !(scheme == "https" && uri.port == 443)) uri.port else -1
            val path = uri.path.orEmpty().ifBlank { "/" }
            // The fragment is dropped, while userInfo and query are kept.
            java.net.URI(scheme, uri.userInfo, host, port, path, uri.query, null).toASCIIString()
        }.getOrDefault(trimmed)
    }

    /**
     * Computes a SHA-256 hex hash over every configured addon's settings and metadata.
     * Per-addon lists are sorted before hashing so fetch order never changes the value.
     */
    fun computeConfigHash(addons: List<Addon>): String {
        val canonical = buildString {
            append(REVISION_FORMAT)
            // The index is part of the input, so reordering the addon list changes the hash,
            // unlike the sorted per-addon lists.
            addons.forEachIndexed { index, addon ->
                append('\n')
                append(index)
                append('|')
                val meta = addon.metadata
                val envConfig = meta?.envConfig.orEmpty()
                    .map { entry -> joinFields(entry.name.trim().lowercase(java.util.Locale.US), encodeList(entry.urls), encodeList(entry.keys.orEmpty())) }
                    .sorted()
                    .joinToString(";")
                val groups = meta?.resources.orEmpty()
                    .map { group ->
                        joinFields(
                            group.name.trim().lowercase(java.util.Locale.US),
                            group.scope.trim(),
                            encodeList(group.condition.orEmpty()),
                            group.items.orEmpty()
                                .map { item -> joinFields(item.name.trim().lowercase(java.util.Locale.US), item.url.toString(), encodeList(item.condition.orEmpty())) }
                                .sorted()
                                .joinToString(",")
                        )
                    }
                    .sorted()
                    .joinToString(";")
                val behavior = meta?.behaviorHints
                // Null flags become "", so null, false and true give three different hashes.
                val fields = listOf(
                    addon.url.trim(), addon.name.trim(), addon.version.toString(), addon.type.toString(), addon.prefix.toString(), addon.order.toString(), addon.source.name, addon.pluginType.name,
                    addon.state.name, normalizeUrl(addon.installedManifestUrl), normalizeUrl(addon.sourceUrl), addon.manifestFetchError.orEmpty().trim(),
                    addon.enabled?.toString().orEmpty(), addon.installed?.toString().orEmpty(), addon.priority.toString(), addon.addonId.orEmpty().trim(), addon.sourceUrlKey.orEmpty().trim(), meta?.displayName.orEmpty().trim(), meta?.scopeKey.orEmpty().trim(),
                    encodeList(meta?.languages.orEmpty()), encodeList(meta?.targetIds.orEmpty()), envConfig, groups,
                    behavior?.adult?.toString().orEmpty(), behavior?.p2p?.toString().orEmpty(), behavior?.configurable?.toString().orEmpty(), behavior?.configurationRequired?.toString().orEmpty()
                )
                append(joinFields(*fields.toTypedArray()))
            }
        }
        // The result is 64 lowercase hex characters, and an empty addon list hashes only
        // REVISION_FORMAT.
        return MessageDigest.getInstance("SHA-256")
            .digest(canonical.toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it) }
    }
}
