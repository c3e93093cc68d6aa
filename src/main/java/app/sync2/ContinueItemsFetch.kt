/*
 * Fetches a single page of continue-watching items: it first brings the session up to date through
 * syncIfNeeded and maps any unusable session state to a result. It then checks that the scope is
 * still active before the auth header is fetched, after it, and after the network call. Failures
 * become Unauthorized, Unavailable or TransientFailure.
 */
package app.sync2

import app.sync3.SyncException
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive

suspend fun UserSyncManager.getContinueWatchingItemsPage(
    syncTarget: UserSyncScope,
    limit: Int
): UserSyncResult<List<UserSyncMirrorItem>> {
    when (val state = syncIfNeeded(syncTarget)) {
        UserSyncSessionState.NotFound -> return UserSyncResult.Unavailable
        UserSyncSessionState.UnknownProfile,
        UserSyncSessionState.Forbidden -> return UserSyncResult.Unauthorized
        is UserSyncSessionState.FailedRetryable ->
            return UserSyncResult.TransientFailure(state.reason)
        UserSyncSessionState.Ready,
        UserSyncSessionState.CatchingUp -> Unit
    }
    if (!isActiveScope(syncTarget)) return UserSyncResult.Unauthorized
    val token = getAuthHeader(syncTarget) ?: return UserSyncResult.Unauthorized
    if (!isActiveScope(syncTarget)) return UserSyncResult.Unauthorized
    return try {
        // The limit is clamped to 1..500, so 0 becomes 1 and 1000 becomes 500.
        val safeLimit = limit.coerceIn(1, 500)
        val items = ArrayList<UserSyncMirrorItem>(safeLimit)
        val page = api.fetchItemPage(
            limit = safeLimit,
            authHeader = token,
            profileId = syncTarget.profileId,
            cursor = null
        )
        coroutineContext.ensureActive()
        if (!isActiveScope(syncTarget)) return UserSyncResult.Unauthorized
        items.addAll(page.items)
        UserSyncResult.Success(items)
    } catch (e: SyncException) {
        // Any other code, for example 500, becomes TransientFailure with reason http_500.
        when (e.code) {
            401, 403 -> UserSyncResult.Unauthorized
            404 -> UserSyncResult.Unavailable
            else -> UserSyncResult.TransientFailure("http_${e.code}")
        }
    } catch (e: CancellationException) {
        // Rethrown so that cancellation, including from ensureActive, never turns into a
        // TransientFailure.
        throw e
    } catch (e: Exception) {
        UserSyncResult.TransientFailure(e.javaClass.simpleName)
    }
}
