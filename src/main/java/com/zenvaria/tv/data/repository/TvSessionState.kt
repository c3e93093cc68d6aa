package com.zenvaria.tv.data.repository

/**
 * The live TV session that app.sync.TvViewModel keeps in its ui state (`state.session`): the id of
 * the channel watched last, which the EPG queue focuses first and memory trimming keeps.
 * Only [lastChannelId] is read in the tree; it is null before any channel was watched (guess:
 * the default).
 */
data class TvSessionState(
    val lastChannelId: String? = null
)
