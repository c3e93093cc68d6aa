/*
 * Describes an addon endpoint; the one-argument constructor fills in a fixed, enabled
 * OpenSubtitles subtitle endpoint for the given type.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.AddonType

data class AddonConfig(
    val id: String,
    val name: String,
    val baseUrl: String,
    val type: AddonType,
    val isEnabled: Boolean = true
) {
    constructor(type: AddonType) : this(
        id = "opensubtitles",
        name = "OpenSubtitles v3",
        baseUrl = "https://opensubtitles-v3.strem.io/subtitles",
        type = type
    )
}
