package com.zenvaria.tv.data.model

import java.io.Serializable

/**
 * One resource an addon's manifest offers: its [type] ("stream", "subtitles", "catalog" ...), the
 * content types it answers for and the id prefixes it understands.
 */
data class AddonEntry(
    val type: String,
    val types: List<String> = emptyList(),
    val idPrefixes: List<String> = emptyList(),
) : Serializable
