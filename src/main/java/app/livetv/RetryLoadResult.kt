/*
 * Holds a retried load's value, attempt count and exhaustion flag.
 */
package app.livetv

internal data class LiveTvRetryLoadResult<T>(
    val value: T?,
    val attempts: Int,
    val exhausted: Boolean,
)
