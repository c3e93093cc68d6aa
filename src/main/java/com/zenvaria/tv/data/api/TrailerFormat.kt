/*
 * One trailer stream option: url, codec and quality figures, audio-only and muxed flags, a
 * priority, and its client and userAgent.
 */
package com.zenvaria.tv.data.api

data class TrailerFormat(
    val itag: String,
    val url: String,
    val mimeType: String,
    val codec: String,
    val level: Int,
    val fps: Int,
    val height: Int,
    val bitrate: Double,
    val isAudio: Boolean,
    val isMuxed: Boolean,
    val client: String,
    val priority: Int,
    val userAgent: String
)
