/*
 * Pairs a match level with the matched title, which may be null.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.MatchLevel

data class PlaybackIdentityMatch(
    val validation: MatchLevel,
    val matchedTitle: String?
)
