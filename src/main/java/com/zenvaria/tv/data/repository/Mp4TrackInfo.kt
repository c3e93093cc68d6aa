package com.zenvaria.tv.data.repository

/**
 * What MediaProbe.parseTrak reads from one MP4 `trak` box: the tkhd width and height (pixels),
 * the mdhd language (three letters, null when "und" or not a-z) and the hdlr handler type
 * ("vide", "soun" ...). Each is null when the box was not read. Built only by parseTrak
 * (`Mp4TrackInfo(width, height, language, handler)`); probeMp4 reads the four fields. The first
 * commit's [MediaTrackInfo] (the same four fields, constructor in the same order), under the name
 * MediaProbe gives it.
 */
internal typealias Mp4TrackInfo = MediaTrackInfo
