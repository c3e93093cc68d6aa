/*
 * Keeps Trakt access and refresh tokens per profile in DataStore through TokenStore, with
 * ProfileCache in front. Each token has a plain key and a second key with an "_encrypted_v1"
 * suffix, both built from the profile id. Reads check the cache first, then read both tokens from
 * disk and refill the cache. Saves update the cache before writing to disk, and clears remove both
 * the disk entries and the cache entries. The optional heartbeat is invoked between steps so long
 * chains of suspending reads and writes can report progress.
 */
package app.core

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.zenvaria.tv.data.repository.ActionTask

/**
 * Per-profile Trakt OAuth tokens, encrypted at rest.
 */
class TraktTokenStore(private val dataStore: DataStore<Preferences>) {

    /**
     * Example: profile "p1" gives "profile_p1_trakt_access_token"; clearAllTokens relies on this
     * substring.
     */
    private fun accessTokenKey(profileId: String) =
        stringPreferencesKey("profile_${profileId}_trakt_access_token")

    private fun refreshTokenKey(profileId: String) =
        stringPreferencesKey("profile_${profileId}_trakt_refresh_token")

    /**
     * The suffixed name still contains "trakt_access_token", so clearAllTokens also matches it.
     */
    private fun encryptedAccessTokenKey(profileId: String) =
        stringPreferencesKey("${accessTokenKey(profileId).name}_encrypted_v1")

    private fun encryptedRefreshTokenKey(profileId: String) =
        stringPreferencesKey("${refreshTokenKey(profileId).name}_encrypted_v1")

    /**
     * Its holder and name are also used by clearAllTokens to drop the whole store.
     */
    private val tokenStore = TokenStore(dataStore, "primehub_trakt_tokens_v1", CastSessionHolder)

    /**
     * Checks the in-memory cache first, then the profile's stored token.
     */
    suspend fun getAccessToken(profileId: String, heartbeat: ActionTask? = null): String? {
        heartbeat?.invoke()
        // A cache entry whose access token is null falls through to disk.
        ProfileCache.cache[profileId]?.let { it.accessToken to it.refreshToken }?.first?.let { return it }
        val fromDisk = tokenStore.read(
            plainKey = accessTokenKey(profileId),
            encryptedKey = encryptedAccessTokenKey(profileId),
            heartbeat = heartbeat
        )
        heartbeat?.invoke()
        // The cache is filled only for a non-blank access token; a blank disk value is still
        // returned as is.
        if (!fromDisk.isNullOrBlank()) {
            // Refresh token cache
            val refreshToken = tokenStore.read(
                plainKey = refreshTokenKey(profileId),
                encryptedKey = encryptedRefreshTokenKey(profileId),
                heartbeat = heartbeat
            )
            heartbeat?.invoke()
            ProfileCache.set(profileId, fromDisk, refreshToken)
        }
        return fromDisk
    }

    suspend fun getRefreshToken(profileId: String, heartbeat: ActionTask? = null): String? {
        heartbeat?.invoke()
        // On a cache miss, both tokens are read from disk. The cache is set only if the access
        // token is non-blank, possibly with a null refresh token.
        ProfileCache.cache[profileId]?.let { it.accessToken to it.refreshToken }?.second?.let { return it }
        val fromDisk = tokenStore.read(
            plainKey = refreshTokenKey(profileId),
            encryptedKey = encryptedRefreshTokenKey(profileId),
            heartbeat = heartbeat
        )
        heartbeat?.invoke()

        // Sync access token to cache if available
        val accessToken = tokenStore.read(
            plainKey = accessTokenKey(profileId),
            encryptedKey = encryptedAccessTokenKey(profileId),
            heartbeat = heartbeat
        )
        heartbeat?.invoke()
        if (!accessToken.isNullOrBlank()) {
            ProfileCache.set(profileId, accessToken, fromDisk)
        }
        
        return fromDisk
    }

    /**
     * Saves tokens to a specific profile storage.
     */
    suspend fun saveTokens(
        profileId: String, 
        accessToken: String, 
        refreshToken: String?,
        heartbeat: ActionTask? = null
    ): Boolean {
        heartbeat?.invoke()
        val normalizedAccessToken = accessToken.trim()
        // A blank or whitespace refresh token becomes null, which deletes the stored one below.
        val normalizedRefreshToken = refreshToken?.trim()?.takeIf { it.isNotEmpty() }
        
        // Update the in-memory cache first
        ProfileCache.set(profileId, accessToken = normalizedAccessToken, refreshToken = normalizedRefreshToken)
        
        // Then persist to DataStore
        val saveAccess = tokenStore.write(
            plainKey = accessTokenKey(profileId),
            encryptedKey = encryptedAccessTokenKey(profileId),
            value = normalizedAccessToken,
            heartbeat = heartbeat
        )
        heartbeat?.invoke()
        
        val saveRefresh = if (!normalizedRefreshToken.isNullOrEmpty()) {
            tokenStore.write(
                plainKey = refreshTokenKey(profileId),
                encryptedKey = encryptedRefreshTokenKey(profileId),
                value = normalizedRefreshToken,
                heartbeat = heartbeat
            )
        } else {
            // Removal is counted as success regardless of its outcome.
            tokenStore.remove(
                plainKey = refreshTokenKey(profileId),
                encryptedKey = encryptedRefreshTokenKey(profileId),
                heartbeat = heartbeat
            )
            true
        }
        heartbeat?.invoke()
        
        // True only if the access write succeeded and the refresh step counted as successful.
        return saveAccess && saveRefresh
    }

    /**
     * Clears tokens for a specific profile.
     */
    suspend fun clearProfileTokens(profileId: String) {
        // Both plain and suffixed keys go, with no heartbeat.
        tokenStore.remove(
            plainKey = accessTokenKey(profileId),
            encryptedKey = encryptedAccessTokenKey(profileId),
            heartbeat = null
        )
        tokenStore.remove(
            plainKey = refreshTokenKey(profileId),
            encryptedKey = encryptedRefreshTokenKey(profileId),
            heartbeat = null
        )
        // Clear from in-memory cache too
        ProfileCache.cache.remove(profileId)
    }

    /**
     * Clears ALL Trakt tokens from all profiles.
     */
    suspend fun clearAllTokens(clearTokenStore: Boolean) {
        // DataStore access
        dataStore.edit { prefs ->
            val keysToRemove = prefs.asMap().keys.filter { key ->
                val keyName = key.name
                (keyName.contains("trakt_access_token") || keyName.contains("trakt_refresh_token"))
            }
            // Removes matching keys for every profile, both plain and suffixed.
            keysToRemove.forEach { key -> prefs.remove(key) }
        }

        // Clear in-memory cache too
        ProfileCache.cache.clear()
        if (clearTokenStore) {
            // Optionally deletes the holder entry named by tokenStore.name as well.
            tokenStore.holder.delete(tokenStore.name)
        }
    }
}
