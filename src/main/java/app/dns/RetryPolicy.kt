package app.dns

/**
 * How a request is retried by RequestRetry (UpdateChecker's manifest fetch, ConnectionRetryJob,
 * StreamPrewarmer): the wait before the first retry, the longest wait (the doubling stops past
 * it), and the connect and read timeouts of each attempt, all in milliseconds.
 *
 * Missing class, written from its callers (UpdateChecker names the four values; RequestRetry reads
 * them). Not the same as app.sync3.RetryPolicy (an empty marker) or TimeoutPolicy (no delays).
 */
data class RetryPolicy(
    val baseDelayMs: Long,
    val maxDelayMs: Long,
    val connectionTimeoutBudgetMs: Long,
    val readTimeoutBudgetMs: Long,
)
