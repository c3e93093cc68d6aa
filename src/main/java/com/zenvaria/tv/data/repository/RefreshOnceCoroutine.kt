/*
 * Runs one refresh and rethrows only cancellation, swallowing other exceptions. In every outcome
 * it removes key from detailsRevalidationsInFlight.
 */
package com.zenvaria.tv.data.repository

private suspend fun MediaDetailsRepository.refreshOnce(key: String, refresh: suspend () -> Unit) {
        try {
            refresh()
        } catch (e: Exception) {
            if (e is kotlinx.coroutines.CancellationException) throw e
            // Refresh failures are ignored.
        } finally {
            detailsRevalidationsInFlight.remove(key)
        }
    }
