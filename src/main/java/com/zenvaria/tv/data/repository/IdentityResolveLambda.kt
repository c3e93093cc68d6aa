package com.zenvaria.tv.data.repository

class IdentityResolveLambda(
    val owner: IptvRepository
) {
    /**
     * The result depends only on prefs.
     */
    suspend operator fun invoke(playlistId: String, prefs: androidx.datastore.preferences.core.MutablePreferences) = owner.resolveFromPreferences(prefs)
}
