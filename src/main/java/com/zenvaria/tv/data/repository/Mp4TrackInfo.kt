package com.zenvaria.tv.data.repository

/**
 * What MediaProbe.parseTrak reads from one MP4 `trak` box: the tkhd width and height (pixels),
 * the mdhd language (three letters, null when "und" or not a-z) and the hdlr handler type
 * ("vide", "soun" ...). Each is null when the box was not read. Built only by parseTrak
 * (`Mp4TrackInfo(width, height, language, handler)`); probeMp4 reads the four fields.
 */
internal data class Mp4TrackInfo(
    val width: Int?,
    val height: Int?,
    val language: String?,
    val handler: String?,
)
