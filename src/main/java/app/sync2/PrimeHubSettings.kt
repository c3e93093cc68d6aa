package app.sync2

/**
 * The area of the app a user sync domain belongs to (SyncPlanner.domainCategory), so a change of
 * one domain refreshes the screens that show that area.
 */
enum class PrimeHubSettings {
    PROFILE,
    WATCHLIST,
    WATCHED,
    PROGRESS,
    IPTV,
    SETTINGS
}
