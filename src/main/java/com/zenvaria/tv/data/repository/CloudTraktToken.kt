/*
 * Holds a Trakt access token with an optional refresh token and expiry.
 */
package com.zenvaria.tv.data.repository

data class CloudTraktToken(
    val accessToken: String,
    val refreshToken: String?,
    val expiresAt: Long?
)
