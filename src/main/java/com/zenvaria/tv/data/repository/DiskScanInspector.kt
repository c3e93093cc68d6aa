/*
 * Adapts IptvRepository.inspect into a callback for each VOD entry, binding the probe, identity,
 * homonym evidence and both match lists so a scan can hand it one entry at a time.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.PlaybackMediaIdentity
import java.util.ArrayList

private class DiskScanInspector(
    private val fastProbe: PlaybackIdentityFastProbe,
    private val repository: IptvRepository,
    private val identity: PlaybackMediaIdentity,
    private val evidence: VodHomonymEvidence,
    private val idMatches: ArrayList<RankedMatch>,
    private val titleMatches: ArrayList<RankedMatch>,
) : (IptvRepository.VodLiteEntry) -> Unit {
    /**
     * Passes the same bound lists on every call.
     */
    override fun invoke(channel: IptvRepository.VodLiteEntry) {
        IptvRepository.inspect(fastProbe, repository, identity, evidence, idMatches, titleMatches, channel)
    }
}
