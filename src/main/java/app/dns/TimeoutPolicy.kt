package app.dns

/**
 * Timeouts of one PrimeHub API request, in milliseconds: connect, read and write phases and the
 * whole call (0 = no limit). Callers build it with all four values
 * (PlaylistFetch names them; "the 3 s total caps the call below the 5.5 s sum of phase timeouts")
 * and pass it to PrimeHubApi's fetch/post members, which apply it to the OkHttp call.
 * DelayConfig and DelayProfile (app.dns, as their importers name them) are the same four values
 * under other names and are typealiases of this class.
 */
data class TimeoutPolicy(
    val connectTimeoutMs: Long,
    val readTimeoutMs: Long,
    val writeTimeoutMs: Long,
    val totalTimeoutMs: Long,
)
