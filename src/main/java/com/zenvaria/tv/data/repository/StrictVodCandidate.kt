/*
 * Pairs a possibly null channel item with its playback identity match.
 */
package com.zenvaria.tv.data.repository

private data class StrictVodCandidate(
    val item: ChannelItem?,
    val match: PlaybackIdentityMatch
)
