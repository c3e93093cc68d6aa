/*
 * Passes a new AccountDataRefreshContinuation, built from the repository, to A0 on the given
 * scope.
 */
package app.playback2

import s1.c0_2

internal class SessionCollector(
    private val repository: ThrottledTimeSource
) {
    suspend operator fun invoke(scope: c0_2) {
        scope.A0(AccountDataRefreshContinuation(repository, null))
    }
}
