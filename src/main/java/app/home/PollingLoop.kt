/*
 * Exits at once for restricted profiles or non-subscribers. Otherwise it waits 10 s or 5 s, then
 * ticks every `liveWindowStart` ms, flagging refreshes.
 */
package app.home

import kotlinx.coroutines.delay

internal suspend fun HomeViewModel.pollingLoop() {
    if (authRepository.isProfileRestricted()) {
        return
    }

    if (!isSubscribed()) {
        return
    }

    delay(if (isLowEndDevice) 10_000L else 5_000L)

    var elapsed = 0L
    while (true) {
        if (authRepository.isProfileRestricted()) {
            break
        }
        elapsed += 1L
        // With integer division, 60000 / 15000 gives 4, so every fourth tick refreshes.
        val ratio = cacheTtl / liveWindowStart
        val interval = if (ratio > 1) ratio else 1L
        // Every interval-th tick asks for a refresh, the others don't.
        setRefreshing(elapsed % interval == 0L)
        delay(liveWindowStart)
    }
}
