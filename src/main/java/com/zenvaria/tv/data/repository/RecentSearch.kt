/*
 * Records one search query with the time it was made.
 */
package com.zenvaria.tv.data.repository

data class RecentSearch(
    val query: String,
    val atMs: Long
)
