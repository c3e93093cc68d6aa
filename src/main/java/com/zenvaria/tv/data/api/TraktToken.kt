package com.zenvaria.tv.data.api

import com.google.gson.annotations.SerializedName

/**
 * Trakt's OAuth token answer (/oauth/token, /oauth/device/token), as the StreamBox proxy passes it
 * through. Readers: RefreshTraktTokenCoroutine and TraktProxyTokenRequest decode it;
 * ExpirationWriter and WatchStateSyncContinuation store createdAt + expiresIn as the absolute
 * expiry (both in seconds, added as Longs). The refresh request sends refresh_token back.
 */
data class TraktToken(
    @SerializedName("access_token") val accessToken: String = "",
    @SerializedName("refresh_token") val refreshToken: String = "",
    @SerializedName("expires_in") val expiresIn: Long = 0L,
    @SerializedName("created_at") val createdAt: Long = 0L
)
