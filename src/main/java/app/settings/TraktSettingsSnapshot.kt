/*
 * Holds Trakt authentication status and an expiration string, which may be null.
 */
package app.settings

data class TraktSettingsSnapshot(
    val isAuthenticated: Boolean,
    val expiration: String?
)
