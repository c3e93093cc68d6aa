/*
 * Asks ProviderRouter for a credential URL built from the playlist's provider id and the optional
 * selected route.
 */
package com.zenvaria.tv.data.repository

import app.dns.ProviderRouter

internal class RouteSelector(private val playlist: IptvPlaylistEntry, private val selectedRoute: String?) {
    suspend fun select(): String? = ProviderRouter.rebuildCredentialUrl(IptvRepository.resolveProviderId(playlist), selectedRoute)
}
