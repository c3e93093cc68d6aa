package app.dns

import kotlinx.coroutines.CoroutineScope

/**
 * Runs the late rescue check for [code] when it applies; failures are ignored.
 */
internal suspend fun CoroutineScope.delayedRescue(code: Int, host: String) {
    // Any exception from the check is dropped so it never fails the caller.
    runCatching {
        if (SubscriptionChecker.isEligible(code)) {
            SubscriptionChecker.checkAccount(code, host)
        }
    }
}
