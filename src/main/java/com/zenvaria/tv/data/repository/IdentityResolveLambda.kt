/*
 * Resolves through the owner's resolveFromPreferences, passing only prefs on.
 */
package com.zenvaria.tv.data.repository

class IdentityResolveLambda(
    val owner: IptvRepository
) {
    suspend operator fun invoke(playlistId: String, prefs: w3.b_2) = owner.resolveFromPreferences(prefs)
}
