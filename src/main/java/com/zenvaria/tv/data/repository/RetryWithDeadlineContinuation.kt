package com.zenvaria.tv.data.repository

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.sync.withLock

/**
 * One poll attempt under the repository lock: skipped when already
 * authenticated, when an automatic first attempt comes too soon after the
 * last poll, or when polling is not allowed; otherwise polls with the time
 * left until [deadline], kept between 5 and 12 seconds.
 */
private class RetryWithDeadlineContinuation(
    private val sent: Ref.ObjectRef<v9.s2_2>,
    private val deadline: Long,
    private val now: () -> Long,
    private val automatic: Boolean,
    private val first: Ref.BooleanRef,
    private val repo: AuthRepository,
) {
    suspend operator fun invoke(): Any? {
        // Each attempt gets a fresh value, so pollForToken never sees the previous attempt's one.
        sent.element = v9.s2_2()
        // For example, 30 s left gives 12 s, and 2 s left or a passed deadline still gives 5 s.
        val timeoutMs = (deadline - now()).coerceIn(5_000L, 12_000L)
        // Only the first automatic attempt checks the 20-second spacing; the flag clears before
        // the lock, so later calls skip it.
        val wait = automatic && first.element
        first.element = false
        return repo.pollMutex.withLock {
            if (repo._state.value is AuthState.Authenticated) {
                AuthRepository.PollWaitOutcome.AlreadyInState
            } else if (wait && now() - repo.lastPollAtMs < 20_000L) {
                AuthRepository.PollWaitOutcome.TooSoon
            } else if (!repo.isPollAllowed()) {
                AuthRepository.PollWaitOutcome.PendingLogout
            } else {
                AuthRepository.PollWaitOutcome.Done(
                    repo.pollForToken(timeoutMs = timeoutMs, sent = sent.element)
                )
            }
        }
    }
}
