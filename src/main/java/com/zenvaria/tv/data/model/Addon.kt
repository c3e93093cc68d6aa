package com.zenvaria.tv.data.model

import java.io.Serializable
import java.util.Locale

/**
 * An installed (or offered) addon: its manifest facts (id, name, version, description, logo,
 * [metadata]), where it is served ([baseUrl]), its [type] and, for stream servers, its protocol
 * [kind]. [isAvailable] is null until a health check has answered.
 */
data class Addon(
    val id: String,
    val name: String,
    val version: String = "",
    val description: String = "",
    val isInstalled: Boolean = false,
    val isEnabled: Boolean = false,
    val type: AddonType = AddonType.COMMUNITY,
    val baseUrl: String? = null,
    val logo: String? = null,
    val metadata: AddonMetadata? = null,
    val serviceId: String? = null,
    val kind: SyncServerType = SyncServerType.STREMIO,
    val isAvailable: Boolean? = null,
) : Serializable {
    /**
     * The manifest url of [baseUrl]: "https://a.b/x" and "https://a.b/x/" give
     * "https://a.b/x/manifest.json"; a url that already names the manifest is kept as it is.
     */
    fun getManifestUrl(): String {
        val url = baseUrl.orEmpty().trim().trimEnd('/')
        if (url.isEmpty()) return ""
        return if (url.lowercase(Locale.US).endsWith("/manifest.json")) url else "$url/manifest.json"
    }
}
