/*
 * Refreshes the cached network override rules from a remote fetch made with the current bearer
 * token, run on the IO dispatcher. If there is no API or usable token, it returns with the cache
 * untouched. If the fetch fails, the previous rules are re-stamped with a one-minute lifetime.
 */
package app.sync3

import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import app.startup.AppServiceProvider

class TokenCacheRefresher(private val source: AppServiceProvider) {
    suspend operator fun invoke() {
        try {
            val api = source.get() as PrimeHubApi? ?: return
            // A token counts only when the session is enabled and the token is non-blank.
            val token = AuthSession.accessToken.takeIf { AuthSession.enabled.get() && !it.isNullOrBlank() }
            val authHeader = token?.let { "Bearer $it" } ?: return
            val snap = withContext(Dispatchers.IO) { SourceQualityFetch(api, authHeader)() }
                ?: JSONObject().put("ttl_s", 600)
            NetworkOverrides.applyRemoteConfig(snap, System.currentTimeMillis())
        } catch (exception: CancellationException) {
            // Cancellation is rethrown so the coroutine still stops. The generic handler below
            // would otherwise swallow it.
            throw exception
        } catch (_: Exception) {
            // Keep the previous rules for another minute.
            val previous = NetworkOverrides.cachedSnapshot
            // Without earlier rules, this stores empty bypass lists and a default config.
            NetworkOverrides.cachedSnapshot = OverrideRules(
                bypassHosts = previous?.bypassHosts ?: emptySet(),
                bypassAsnPrefixes = previous?.bypassAsnPrefixes ?: emptyList(),
                config = previous?.config ?: FastSwitchConfig(),
                fetchedAtMs = System.currentTimeMillis(),
                ttlMs = 60_000L,
            )
        }
    }
}
