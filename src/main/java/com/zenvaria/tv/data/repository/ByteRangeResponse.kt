/*
 * Carries one range reply: status, content type, start offset, bytes and optional total length.
 */
package com.zenvaria.tv.data.repository

internal class ByteRangeResponse(
    val status: Int,
    val contentType: String?,
    val offset: Long,
    val bytes: ByteArray,
    val totalBytes: Long?
)
