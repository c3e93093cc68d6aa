/*
 * Holds the subtitle list of a Stremio subtitle response; it stays null when the response has
 * none.
 */
package com.zenvaria.tv.data.api

import com.zenvaria.tv.data.model.Subtitle

data class StremioSubtitleResponse(
    val subtitles: List<Subtitle>? = null
)
