/*
 * Wraps IptvRepository.inspectVodCandidate as a one-argument function. Each VodLiteEntry is
 * forwarded with the probe, repository, identity, evidence and both match lists fixed at
 * construction. The same two lists are used for every call and also stay held by whoever created
 * this inspector.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.PlaybackMediaIdentity
import com.zenvaria.tv.data.repository.IptvRepository.VodLiteEntry

class VodSourceInspector(
    private val fastProbe: PlaybackIdentityFastProbe,
    private val repository: IptvRepository,
    private val identity: PlaybackMediaIdentity,
    private val evidence: VodHomonymEvidence,
    private val idMatches: ArrayList<StrictVodCandidate>,
    private val titleMatches: ArrayList<StrictVodCandidate>
) : Function1<VodLiteEntry, Unit> {
    override fun invoke(item: VodLiteEntry) {
        IptvRepository.inspectVodCandidate(
            fastProbe,
            repository,
            identity,
            evidence,
            idMatches,
            titleMatches,
            item
        )
    }
}
