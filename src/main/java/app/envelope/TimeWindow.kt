package app.envelope

/**
 * The offline-access allowances the account grants (the panel's offline_access hours, turned into
 * milliseconds by AccountManager.applyResponse): [maxOfflineMs] is how long the app may run
 * without reaching the server, [afterExpiryOfflineMs] how long past the subscription's expiry it
 * may still run while it cannot reach the server to learn of a renewal.
 */
data class TimeWindow(
    val maxOfflineMs: Long,
    val afterExpiryOfflineMs: Long,
)
