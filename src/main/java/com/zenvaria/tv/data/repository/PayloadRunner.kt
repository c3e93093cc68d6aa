/*
 * Defers handing one payload string to a PayloadHandler until invoked.
 */
package com.zenvaria.tv.data.repository

internal class PayloadRunner(
    private val handler: PayloadHandler,
    private val payload: String,
) : suspend () -> Unit {

    override suspend fun invoke() {
        handler.handlePayload(payload)
    }
}
