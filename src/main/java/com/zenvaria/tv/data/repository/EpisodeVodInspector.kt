/*
 * Wraps IptvRepository.inspect as a function over VodLiteEntry values. Each entry passed in is
 * checked against a fixed episode, season and identity, and the same idMatches and titleMatches
 * lists are handed on every time.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.PlaybackMediaIdentity

class EpisodeVodInspector(
    private val fastProbe: PlaybackIdentityFastProbe,
    private val iptvRepository: IptvRepository,
    private val episode: Int,
    private val identity: PlaybackMediaIdentity,
    private val season: Int,
    private val idMatches: ArrayList<StrictVodCandidate>,
    private val titleMatches: ArrayList<StrictVodCandidate>
) : (IptvRepository.VodLiteEntry) -> Unit {

    /**
     * This object keeps no state of its own. It passes the same list instances through on every
     * call.
     */
    override fun invoke(item: IptvRepository.VodLiteEntry) {
        IptvRepository.inspect(
            fastProbe = fastProbe,
            iptvRepository = iptvRepository,
            episode = episode,
            identity = identity,
            season = season,
            idMatches = idMatches,
            titleMatches = titleMatches,
            entry = item
        )
    }
}
