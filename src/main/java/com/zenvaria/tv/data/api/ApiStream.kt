package com.zenvaria.tv.data.api

import com.google.gson.JsonElement

/**
 * One stream of an addon's stream answer as data/repository/StreamSourceUtils2 sorts it: a playable
 * [url], or else a [fileName], a torrent [infoHash] or a YouTube [ytId]; [extras] is the stream's
 * extra JSON object, whose string "type" marks notices.
 */
data class ApiStream(
    val url: String? = null,
    val fileName: String? = null,
    val infoHash: String? = null,
    val ytId: String? = null,
    val extras: JsonElement? = null
)
