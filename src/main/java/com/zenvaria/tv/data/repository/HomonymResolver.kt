/*
 * Runs a homonym search for one identity against an Xtream playlist on the IO dispatcher. It then
 * returns the titles found, together with a snapshot of the lookup that was used.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.PlaybackMediaIdentity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class HomonymResolver(
    private val identity: PlaybackMediaIdentity,
    private val source: XtreamPlaylistSource,
    private val iptv: IptvRepository,
    private val homonyms: ProviderLookup,
    private val allowNetwork: Boolean,
) {
    suspend fun run(): SourceEvidence {
        // A fresh ProviderLookup is built from homonyms, so the search works on its own lookup.
        val lookup = ProviderLookup(homonyms)
        val list =
            withContext(Dispatchers.IO) {
                HomonymSearchTask(
                    title = identity,
                    playlist = source,
                    iptv = iptv,
                    homonyms = lookup,
                    allowNetwork = allowNetwork,
                ).invoke()
            }
        // The snapshot is taken after the search returns, so it shows the lookup's state at that
        // point.
        val snapshot = lookup.snapshot()
        return SourceEvidence(titles = list, homonyms = snapshot)
    }
}
