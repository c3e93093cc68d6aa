/*
 * Builds a CachedAccount for the enabled portal whose trimmed id equals the playlist id, and
 * returns null when no portal matches, resolution fails or no account is found.
 */
package com.zenvaria.tv.data.repository

import app.dns.CachedAccount
import app.dns.HiddenChannelRules
import app.dns.ProviderRouter
import java.util.concurrent.CancellationException

private suspend fun IptvRepository.playlistSourceContinuation(
    config: IptvConfig,
    playlistId: Int
): CachedAccount? {

    val portal = config.portals.firstOrNull {
        it.isEnabled && it.id.trim() == playlistId.toString()
    } ?: return null

    val resolved = try {
        resolveAccount(
            portal,
            if (portal.isShowInOnDemand) "vod" else "live",
            false
        )
    } catch (cancellationException: CancellationException) {
        // Rethrown so that coroutine cancellation is not swallowed as an ordinary failure.
        throw cancellationException
    } catch (ignored: Exception) {
        return null
    }

    val account = accountFor(resolved) ?: return null

    val providerId = ProviderRouter.providerIdFromUrl(account.baseUrl)
    // A routed provider's configured username takes precedence over the account's own, and a blank
    // key becomes null, which leaves scopedUrl null.
    val providerCredentialKey = if (providerId != null) {
        ProviderRouter.configFor(playlistId)?.username
    } else {
        account.username
    }?.takeUnless(String?::isNullOrBlank)

    return CachedAccount(
        scopedUrl = providerCredentialKey?.let(HiddenChannelRules::hashKey),
        credentials = { credentialSnapshot(account) }
    )
}
