package com.zenvaria.tv.data.repository

import kotlinx.coroutines.delay

/**
 * Waits [delayMs], then waits for the session for whatever time is left
 * until [deadline] (never less than zero).
 */
internal suspend fun DeadlineWait(
    authRepository: AuthRepository,
    deadline: Long,
    now: () -> Long,
    index: Int,
    delayMs: Long,
) {
    delay(delayMs)
    val nowMs: Long = now()
    // Measured after the delay, so the delay uses up budget; a passed deadline gives zero.
    val remainingMs = (deadline - nowMs).coerceAtLeast(0L)
    authRepository.waitForSession(remainingMs)
}
