/*
 * Waits for both optional jobs to finish, then sends an account-info request with a Bearer header
 * under a timeout, but only when the user is logged in with a non-blank token.
 */
package app.sync3

import kotlinx.coroutines.Job
import kotlinx.coroutines.withTimeout

class AuthorizedRequestCoroutine(
    private val primaryCall: Job?,
    private val fallbackCall: Job?,
    private val timeoutMillis: Long,
    private val api: SyncApiClient,
) {
    suspend fun invoke() {
        primaryCall?.join()
        fallbackCall?.join()
        val loggedIn = AuthTokenHolder.loggedIn
        // The cast to Boolean sits outside runCatching, so a non-Boolean login value throws to the
        // caller instead of being swallowed.
        val token = if (loggedIn.value as Boolean) AuthTokenHolder.token.takeUnless { it.isBlank() } else null
        val header = if (token != null) "Bearer $token" else null
        if (header == null) return
        // Failures and timeouts are swallowed; the result is not used.
        runCatching { withTimeout(timeoutMillis) { api.fetchAccountInfo(header) } }
    }
}
