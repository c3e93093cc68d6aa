/*
 * Reads a response body up to a byte cap, with the response closed when reading ends or the caller
 * is cancelled.
 */
package com.zenvaria.tv.data.repository

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import okhttp3.Response
import okhttp3.ResponseBody
import okio.Buffer

/** Reads at most [maxBytes] bytes of the body while a companion job tied to [response] runs. */
private suspend fun ResponseBody.readBytesAwaitable(maxBytes: Int, response: Response): ByteArray = coroutineScope {
    // UNDISPATCHED runs this job to awaitCancellation before reading starts, so cancelling the
    // scope closes the response and can unblock a stalled read.
    val job = launch(start = CoroutineStart.UNDISPATCHED) {
        try {
            awaitCancellation()
        } finally {
            response.close()
        }
    }
    try {
        val source = source()
        val buffer = Buffer()
        var total = maxBytes.toLong()
        // Stops at the cap or at end of stream (-1). A cap of 0 reads nothing.
        while (total > 0) {
            val read = source.read(buffer, total)
            if (read == -1L) break
            total -= read
        }
        buffer.readByteArray(buffer.size)
    } finally {
        // Cancelling triggers the job's finally, closing the response on success or failure.
        job.cancel()
    }
}
