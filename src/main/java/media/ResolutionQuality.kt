package media

import app.dns.MemoryTier
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

/**
 * The Retry-After reading ProxyInterceptor records in ThrottleRegistry for a proxied API's 429.
 */
object ResolutionQuality {
    /** The wait when a 429 names none, or names it in a form that can't be read. */
    const val DEFAULT_RETRY_AFTER_MS = 1_000L

    /**
     * The wait in milliseconds, never negative: delta-seconds ("2" is 2000) or an RFC 1123 date
     * (the time left until it). [tier] is the API the answer came from; no caller shows a wait
     * of its own per API, so all share [DEFAULT_RETRY_AFTER_MS].
     */
    fun parseRetryAfter(value: String?, tier: MemoryTier): Long {
        val text = value?.trim()?.takeIf { it.isNotEmpty() } ?: return DEFAULT_RETRY_AFTER_MS
        text.toLongOrNull()?.let { return (it.coerceAtLeast(0L)).coerceAtMost(Long.MAX_VALUE / 1000L) * 1000L }
        val dateMs = runCatching {
            ZonedDateTime.parse(text, DateTimeFormatter.RFC_1123_DATE_TIME).toInstant().toEpochMilli()
        }.getOrNull() ?: return DEFAULT_RETRY_AFTER_MS
        return (dateMs - System.currentTimeMillis()).coerceAtLeast(0L)
    }
}
