package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.PlaybackMediaIdentity

/**
 * Per-entry callback of the disk scan in `findMovieVodSourcesFromDiskScan`: inspects one
 * [IptvRepository.VodLiteEntry] and collects it into [idMatches] or [titleMatches].
 */
internal fun IptvRepository.diskScanInspector(
    fastProbe: PlaybackIdentityFastProbe,
    identity: PlaybackMediaIdentity,
    evidence: VodHomonymEvidence,
    idMatches: ArrayList<VodSourceMatch>,
    titleMatches: ArrayList<VodSourceMatch>,
): (IptvRepository.VodLiteEntry) -> Unit = { entry ->
    inspectDiskScanEntry(fastProbe, identity, evidence, idMatches, titleMatches, entry)
}
