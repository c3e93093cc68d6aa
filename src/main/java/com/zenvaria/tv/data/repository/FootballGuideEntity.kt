/*
 * Holds a display name and an optional logo URL.
 */
package com.zenvaria.tv.data.repository

data class FootballGuideEntity(
    val name: String,
    val logoUrl: String?
)
