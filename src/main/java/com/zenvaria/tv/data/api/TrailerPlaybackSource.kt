/*
 * One trailer stream: video URL, optional separate audio and metadata, plus nested alternative
 * sources of the same shape as fallbacks.
 */
package com.zenvaria.tv.data.api

data class TrailerPlaybackSource(
    val videoUrl: String,
    val audioUrl: String? = null,
    val isHlsManifest: Boolean = false,
    val qualityLabel: String? = null,
    val videoMimeType: String? = null,
    val audioMimeType: String? = null,
    val userAgent: String? = null,
    val fallbacks: List<TrailerPlaybackSource> = emptyList(),
    val method: String? = null
)
