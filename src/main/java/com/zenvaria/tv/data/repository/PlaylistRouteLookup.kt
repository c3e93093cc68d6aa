/*
 * Passes the playlist's route key and the selected route to ProviderRouter.rebuildCredentialUrl
 * and returns its possibly null result.
 */
package com.zenvaria.tv.data.repository

import app.dns.ProviderRouter

fun IptvRepository.resolvePlaylistRoute(
    playlist: IptvPlaylistEntry,
    selectedRoute: String?
): String? = ProviderRouter.rebuildCredentialUrl(playlistRouteKey(playlist), selectedRoute)
