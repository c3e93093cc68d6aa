/*
 * Wraps inspect as a (VodLiteEntry) -> Unit callback with every other argument bound. idMatches
 * and titleMatches are held by reference, so whatever inspect does to them reaches the caller's
 * lists.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.PlaybackMediaIdentity

private class EpisodeInspectReference(
    private val fastProbe: PlaybackIdentityFastProbe,
    private val iptvRepository: IptvRepository,
    private val episode: Int,
    private val identity: PlaybackMediaIdentity,
    private val season: Int,
    private val idMatches: ArrayList<IptvRepository.StrictVodCandidate>,
    private val titleMatches: ArrayList<IptvRepository.StrictVodCandidate>,
) : (IptvRepository.VodLiteEntry) -> Unit {
    override fun invoke(entry: IptvRepository.VodLiteEntry) {
        inspect(fastProbe, iptvRepository, episode, identity, season, idMatches, titleMatches, entry)
    }
}
