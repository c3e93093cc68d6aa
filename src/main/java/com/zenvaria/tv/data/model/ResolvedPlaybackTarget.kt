/*
 * Serializable description of a stream ready to play. Headers and cookies default to empty, and
 * probed defaults to false.
 */
package com.zenvaria.tv.data.model

import java.io.Serializable

data class ResolvedPlaybackTarget(
    val url: String,
    val kind: StreamFormat,
    val mimeType: String?,
    val headers: Map<String, String> = emptyMap(),
    val authorizedCookies: Map<String, String> = emptyMap(),
    val drm: DrmConfig? = null,
    val expiresAtEpochMs: Long? = null,
    val probed: Boolean = false
) : Serializable
