/*
 * Adapts IptvRepository.inspect to a one-argument callback over ChannelItem by fixing the matcher,
 * repository, identity, evidence collector and two match lists, so a scan can call it once per
 * item.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.PlaybackMediaIdentity

/**
 * Passes each scanned entry to [IptvRepository.inspect] together with the captured scan state.
 */
class MovieVodScanLambda(
    private val `$fastProbe`: TitleMatcher2,
    private val `$repository`: IptvRepository,
    private val `$identity`: PlaybackMediaIdentity,
    private val `$evidence`: HomonymCollector,
    private val `$idMatches`: ArrayList<ItemHolder>,
    private val `$titleMatches`: ArrayList<ItemHolder>
) : (ChannelItem) -> Unit {

    /**
     * The same two lists go to every call, so anything inspect adds to them stays for the rest of
     * the scan.
     */
    override fun invoke(obj: ChannelItem) {
        IptvRepository.inspect(`$fastProbe`, `$repository`, `$identity`, `$evidence`, `$idMatches`, `$titleMatches`, obj)
    }
}
