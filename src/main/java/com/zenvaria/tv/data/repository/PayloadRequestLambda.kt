/*
 * Suspend function object that merges cloud and panel settings JSON, yielding null on any failure
 * other than cancellation.
 */
package com.zenvaria.tv.data.repository

import java.util.concurrent.CancellationException

private class PayloadRequestLambda(private val sessionRepository: SessionRepository, private val cloudPayload: String, private val panelPayload: String) : suspend () -> String? {
    override suspend fun invoke(): String? = try {
        sessionRepository.mergeSettingsJson(cloudPayload, panelPayload)
    } catch (error: CancellationException) {
        // Rethrown so that coroutine cancellation is not swallowed as a failed merge.
        throw error
    } catch (error: Throwable) {
        null
    }
}
