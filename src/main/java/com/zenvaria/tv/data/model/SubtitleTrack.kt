package com.zenvaria.tv.data.model

/**
 * A subtitle track the player offers (app/playback/PlayerViewModel): embedded tracks are always
 * kept by the language filter; the others are matched on [language] and [label] against the
 * preferred subtitle languages, and duplicates are dropped by [id].
 */
data class SubtitleTrack(
    val id: String,
    val language: String = "",
    val label: String = "",
    val isEmbedded: Boolean = false
)
