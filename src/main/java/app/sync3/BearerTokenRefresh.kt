/*
 * Keeps a bearer session alive by calling the delegate shortly before each cached envelope's
 * refreshAfterMs, then reading the next envelope from the cache under sessionKey. It stops on
 * scope cancellation, a missing envelope, or a session mismatch.
 */
package app.sync3

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlin.math.max

internal class BearerTokenRefresh(
    private val session: VerifiedEnvelope,
    private val generation: Long,
    private val authHeader: String?,
    private val config: SourceDescriptorCache,
    private val tokenKey: String?,
    private val sessionKey: String?,
    private val delegate: suspend () -> Unit,
) {
    suspend fun run(
        scope: CoroutineScope,
    ) {
        var current = session
        // The wait is 30 s before refreshAfterMs, and never less than 30 s. If expiry is 100 s
        // away, it waits 70 s; if 40 s away, it waits 30 s.
        while (true) {
            if (!scope.isActive || !sessionMatches()) return
            // Renova 30 s antes do vencimento, com espera mínima de 30 s.
            delay(max(current.refreshAfterMs - config.wallClock() - 30_000L, 30_000L))
            // Checks again because the generation, token or nonce may have changed during the
            // delay.
            if (!sessionMatches()) return
            // Delegate failures are swallowed so the loop keeps running; only cancellation is
            // rethrown.
            runCatching { delegate() }.exceptionOrNull()?.let { error ->
                if (error is CancellationException) throw error
            }
            current = (
                config.descriptorCache[sessionKey] as VerifiedEnvelope?
            ) ?: return
        }
    }

    private fun sessionMatches(): Boolean {
        if (generation != SourceDescriptorCache.generation.get()) return false
        val token = AuthTokenHolder.token
            .takeIf { AuthTokenHolder.enabledProvider() && it.isNotBlank() }
        // A disabled provider or blank token yields null, so the session matches only if
        // authHeader was also null.
        val currentAuth = token?.let { "Bearer $it" }
        return authHeader == currentAuth &&
            config.nonceSupplier() == tokenKey
    }
}
