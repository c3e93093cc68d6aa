/*
 * Serializable description of one stream to play: a URL, with headers, cookies, DRM, format,
 * expiry and redirect hosts optional and defaulting to empty or null.
 */
package com.zenvaria.tv.data.model

import java.io.Serializable

data class PlaybackTransport(
    val url: String,
    val headers: Map<String, String> = emptyMap(),
    val authorizedCookies: Map<String, String> = emptyMap(),
    val drm: DrmConfig? = null,
    val mimeType: String? = null,
    val kind: StreamFormat? = null,
    val expiresAtEpochMs: Long? = null,
    val allowSensitiveRedirectHosts: List<String> = emptyList(),
) : Serializable
