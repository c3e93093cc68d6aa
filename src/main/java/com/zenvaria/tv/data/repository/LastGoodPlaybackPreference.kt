package com.zenvaria.tv.data.repository

/**
 * The last stream that played well for a title. [manual] marks an explicit
 * user choice rather than an automatic record.
 */
data class LastGoodPlaybackPreference(
    val addonId: String = "",
    val source: String = "",
    val bingeGroup: String? = null,
    val sourceIdentity: String? = null,
    val originKey: String? = null,
    val manual: Boolean = false,
)
