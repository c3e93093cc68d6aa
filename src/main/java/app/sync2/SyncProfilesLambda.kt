/*
 * Runs one profile sync for a scope and turns its outcome into a status plus an optional revision.
 * Without a session id it stops at UnknownProfile; contract versions below 2 give NotFound.
 * Otherwise all domain pulls finish before the state is published as Idle; the events watermark is
 * returned only if the scope is still active.
 */
package app.sync2

import app.sync3.SyncException
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.coroutineScope

internal class SyncProfilesLambda(private val manager: UserSyncManager, private val scope: Scope, private val domains: Set<String>?, private val forceRefresh: Boolean) {
  suspend fun run(): Pair<Any, Long?> {
    val sessionId = manager.normalizedPlaybackSessionId(scope)
    if (sessionId == null) {
      return UnknownProfile to null
    }
    try {
      val canonicalBase = manager.api.fetchSyncState(sessionId, scope.profileId)
      if (canonicalBase.contractVersion < 2) {
        return NotFound to null
      }
      // coroutineScope returns only after every pull ends; a failed pull cancels the others and
      // reaches the catch blocks.
      coroutineScope {
        EnqueueProfileFetchLambda(domains, manager, scope, canonicalBase, sessionId).run(this)
      }
      if (forceRefresh) {
        val profilesManifest = canonicalBase.domains["profiles"]
        manager.recordCompletion(sessionId, scope.withProfile("default"), "profiles", profilesManifest?.revision ?: 0L, null, true)
      }
      synchronized(manager.stateLock) {
        if (manager.currentScope() == scope) {
          manager.lastSyncedAt = System.currentTimeMillis()
        }
      }
      manager.publishState(scope, Idle)
      if (manager.isActiveScope(scope)) {
        return SuccessWithRevision to canonicalBase.eventsHighWatermark
      }
      return Forbidden to null
    } catch (e: SyncException) {
      val code = e.statusCode
      // 404 gives NotFound, 401 and 403 give Forbidden, and any other code, e.g. 500, gives
      // SessionRetry("http_500").
      if (code != 404) {
        if (code != 403) {
          if (code != 401) {
            return SessionRetry("http_$code") to null
          } else {
            return Forbidden to null
          }
        }
        return Forbidden to null
      }
      return NotFound to null
    } catch (e: CancellationException) {
      throw e
    } catch (caught: Exception) {
      manager.publishState(scope, CachedError(caught::class.java.simpleName, true))
      return SessionRetry(caught::class.java.simpleName) to null
    }
  }
}
