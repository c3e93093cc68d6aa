package app.envelope

import java.io.IOException

/**
 * A network failure that must not be retried or read as a connectivity problem: the envelope
 * refused to seal or open a request, or a DNS provider is paused (DnsLookupTask). HttpInterceptor's
 * clock check never schedules a clock refresh for it.
 */
class NonRetryableException @JvmOverloads constructor(message: String, cause: Throwable? = null) : IOException(message, cause)
