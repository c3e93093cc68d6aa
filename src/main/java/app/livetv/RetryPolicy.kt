/*
 * Overrides c to choose a retry delay from the load error's HTTP status, request kind, Retry-After
 * header and errorInfo.q. Cases that get no delay return -9223372036854775807 unchanged.
 */
package app.livetv

import app.util.pair.f0_2
import p5.z_2
import app.concurrent.g_2
import java.io.IOException

class RetryPolicy(val selectedProtocol: StreamProtocol) : g_2(1) {
    override fun c(errorInfo: f0_2): Long {
        val t = errorInfo.s as IOException
        val httpCode = LivePlaybackHelper.findHttpStatusCode(t)
        val requestKind = CollectionUtils.requestKindFor((errorInfo.r_3 as z_2).a, selectedProtocol)
        val headerValue = LivePlaybackHelper.findHeaderValue("Retry-After", t)
        val parseRetryAfter = CollectionUtils.parseRetryAfter(System.currentTimeMillis(), headerValue)
        
        // Example: a first 404 on a media segment with no Retry-After gives 350, a 503 gives 750,
        // while 429, 401, 403, 410 or any DRM request give -9223372036854775807.
        val baseDelay = if (requestKind == RequestKind.DRM || errorInfo.q > 1 || (parseRetryAfter != null && parseRetryAfter > 0) || httpCode == 429 || httpCode == 401 || httpCode == 403 || httpCode == 410 || (httpCode == 404 && requestKind != RequestKind.MEDIA_SEGMENT)) {
            -9223372036854775807L
        } else {
            when {
                httpCode == 404 -> 350L
                httpCode != null && (500..599).contains(httpCode) -> 750L
                // An error with no HTTP status found falls here and gets 350.
                httpCode == null || httpCode !in 400..499 -> 350L
                else -> -9223372036854775807L
            }
        }
        
        // Only concrete delays pass through toRetryDelayMicros with 6 and false.
        return if (baseDelay != -9223372036854775807L) CollectionUtils.toRetryDelayMicros(6, baseDelay, false) else baseDelay
    }
}
