/*
 * Runs one manifest sync for a profile scope within a time budget. It first publishes whether a
 * cache exists. Timeouts and failures go through buildResult: with a cache it publishes Unchanged
 * and returns Ready(true), and without one it publishes an error and returns ChangedRetry with the
 * reason.
 */
package app.sync2

import app.sync3.SyncException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.withTimeoutOrNull

internal suspend fun UserSyncManager.runManifestSync(profile: Scope): SyncResult {
    val p = profile.withProfile("default")
    val cached = store.hasCache(p.accountId)
    publishState(profile, if (cached) CachedStatus.Cached else CachedStatus.Missing)
    // Without an auth header the sync stops at once, before any state besides the cache status is
    // published.
    val session = getAuthHeader(profile) ?: return ChangedRetry("no_session")
    val timeout = KeyCodeMapper.timeoutMillis(2500L, 750L, 5_000L)
    return try {
        // withTimeoutOrNull returns null when the budget runs out, and that case is reported as
        // manifest_budget_exceeded.
        withTimeoutOrNull(timeout) { SyncSessionLoader(this@runManifestSync, session, p, profile, cached).load() }
            ?: buildResult(profile, cached, "manifest_budget_exceeded")
    } catch (e: SyncException) {
        if (e.code == 404) {
            // Manifest missing for the current scope: set retryAfter five minutes ahead
            synchronized(stateLock) {
                // Under stateLock, the five-minute retryAfter is set only if this scope is still
                // current.
                if (currentScope() == profile) retryAfter = System.currentTimeMillis() + 300_000L
            }
            buildResult(profile, cached, "profiles_manifest_unavailable")
        } else buildResult(profile, cached, "http_${e.code}")
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        // The simple name of an anonymous class is blank, so a fixed reason is used in its place.
        buildResult(profile, cached, e.javaClass.simpleName.ifBlank { "manifest_failed" })
    }
}

private fun UserSyncManager.buildResult(profile: Scope, cached: Boolean, reason: String): SyncResult {
    // If the scope changed during the sync, the outcome is discarded without publishing any state.
    if (!isActiveScope(profile)) return ChangedRetry("session_changed")
    if (cached) {
        publishState(profile, ResultUpdate.Unchanged)
        return Ready(true)
    }
    publishState(profile, CachedSyncError(reason, hasCache = false))
    return ChangedRetry(reason)
}
