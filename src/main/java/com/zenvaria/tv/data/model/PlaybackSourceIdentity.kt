/*
 * Identifies a playback source; only id is required, and the other fields default to empty strings
 * or null.
 */
package com.zenvaria.tv.data.model

import java.io.Serializable

data class PlaybackSourceIdentity(
    val id: String,
    val addonId: String = "",
    val canonicalSourceTitle: String = "",
    val infoHash: String? = null,
    val fileIndex: Int? = null,
    val bingeGroup: String? = null,
    val filenameFingerprint: String? = null
) : Serializable
