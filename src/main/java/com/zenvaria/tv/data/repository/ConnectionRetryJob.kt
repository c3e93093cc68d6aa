package com.zenvaria.tv.data.repository

import app.dns.HttpClients
import app.dns.RetryPolicy
import app.http.executeWithRetry
import rh.h0_2

/**
 * Executes [request] on the client from [HttpClients] under a fixed [RetryPolicy].
 */
private class ConnectionRetryJob {
    /**
     * Every run uses the fallback client and these same four policy values.
     */
    suspend fun run(request: h0_2) = executeWithRetry(
        HttpClients.getFallbackClient(),
        request,
        RetryPolicy(4000L, 8000L, 4000L, 10000L)
    )
}
