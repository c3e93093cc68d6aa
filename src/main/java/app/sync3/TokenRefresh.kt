/*
 * Holds a refreshed access token and its optional expiry string.
 */
package app.sync3

data class PrimeHubTokenRefresh(
    val accessToken: String,
    val expiresAt: String?
)
