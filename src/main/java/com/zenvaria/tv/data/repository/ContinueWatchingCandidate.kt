/*
 * Pairs a continue-watching item with its last-activity timestamp, kept as a string.
 */
package com.zenvaria.tv.data.repository

data class ContinueWatchingCandidate(
    val item: ContinueWatchingItem,
    val lastActivityAt: String
)
