package com.zenvaria.tv.data.api

/**
 * What a trailer player is playing for. Every caller (collections' row renderer, the home backdrop,
 * the playback surface) passes BACKGROUND: the muted or low trailer behind a screen. No other value
 * is named anywhere in the tree.
 */
enum class PlaybackPurpose {
    BACKGROUND
}
