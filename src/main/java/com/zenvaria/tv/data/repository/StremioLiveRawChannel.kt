/*
 * Holds one raw live channel entry with its groups, logo and ordinal.
 */
package com.zenvaria.tv.data.repository

data class StremioLiveRawChannel(
    val itemId: String,
    val type: String,
    val name: String,
    val group: String,
    val groups: List<String>,
    val logo: String?,
    val ordinal: Int
)
