/*
 * Looks up a series source for one identity through the IPTV repository, using the source's
 * display name and playlist.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.PlaybackMediaIdentity

class SeriesSourceLookup(
    private val iptv: IptvRepository,
    private val providerKey: String,
    private val creds: XtreamCredentials,
    private val source: XtreamPlaylistSource,
    private val identity: PlaybackMediaIdentity,
) {
    /**
     * requireEpisodeIdForTmdbOnly is always true here. The result type is whatever
     * findSeriesSource returns.
     */
    suspend operator fun invoke() = iptv.findSeriesSource(
            providerKey = providerKey,
            creds = creds,
            sourceName = source.displayName,
            playlist = source.playlist,
            identity = identity,
            requireEpisodeIdForTmdbOnly = true,
        )
}
