package com.zenvaria.tv.data.repository

/**
 * The live TV session that app.sync.TvViewModel keeps in its ui state (`state.session`): the id of
 * the channel watched last, which the EPG queue focuses first and memory trimming keeps.
 * Only [lastChannelId] is read in the tree; it is null before any channel was watched (guess:
 * the default). The live TV screen keeps it per profile with the channel's group ([lastGroup],
 * the store's lastGroup) and tunes it again when it opens (IptvRepository.saveLiveTvSession).
 */
data class TvSessionState(
    val lastChannelId: String? = null,
    val lastGroup: String? = null,
)
