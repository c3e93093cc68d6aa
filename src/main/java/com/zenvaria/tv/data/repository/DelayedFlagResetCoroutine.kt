/*
 * Waits the configured delay, clears the pending-flush flag, then flushes the ratings store.
 */
package com.zenvaria.tv.data.repository

import kotlinx.coroutines.delay

private suspend fun MediaDetailsRepository.resetImdbFlushFlag() {
    delay(imdbRatingStoreFlushDelayMs)
    imdbRatingStoreFlushPending.set(false)
    // Best-effort flush; swallow everything including Error.
    try {
        imdbRatingsStore.flush()
    } catch (e: Throwable) {}
}
