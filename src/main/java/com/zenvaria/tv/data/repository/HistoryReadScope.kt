/*
 * Groups user and profile identity with a default flag and a Long generation value.
 */
package com.zenvaria.tv.data.repository

data class HistoryReadScope(
    val userId: String,
    val profileId: String,
    val profileName: String,
    val isDefault: Boolean,
    val generation: Long
)
