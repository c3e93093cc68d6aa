/*
 * Pairs a favorite category id with its name as two strings.
 */
package com.zenvaria.tv.data.repository

data class IptvFavoriteCategory(
    val id: String,
    val name: String
)
