/*
 * Adapts repository.inspect into a function over one VodLiteEntry, with the probe, episode,
 * season, identity and both match lists fixed at construction. The caller's ArrayLists are passed
 * by reference, so any additions inspect makes are visible to the caller.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.PlaybackMediaIdentity

class EpisodeDiskInspector(
    private val fastProbe: PlaybackIdentityFastProbe,
    private val repository: IptvRepository,
    private val episode: Int,
    private val identity: PlaybackMediaIdentity,
    private val season: Int,
    private val idMatches: ArrayList<StrictVodCandidate>,
    private val titleMatches: ArrayList<StrictVodCandidate>,
) : (IptvRepository.VodLiteEntry) -> Unit {

    override fun invoke(args: IptvRepository.VodLiteEntry) {
        repository.inspect(fastProbe, episode, identity, season, idMatches, titleMatches, args)
    }
}
