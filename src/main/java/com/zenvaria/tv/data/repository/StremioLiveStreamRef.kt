/*
 * Holds the identifiers needed to locate one Stremio live stream.
 */
package com.zenvaria.tv.data.repository

data class StremioLiveStreamRef(
    val sourceId: String,
    val type: String,
    val itemId: String,
    val candidateFingerprint: String?,
)
