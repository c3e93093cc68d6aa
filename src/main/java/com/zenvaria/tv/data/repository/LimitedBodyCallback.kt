/*
 * Bridges an OkHttp asynchronous call to a suspended coroutine, so the caller awaits a
 * ResultCodeText instead of handling callbacks.
 */
package com.zenvaria.tv.data.repository

import java.io.IOException
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

// Resumes with the status code and at most maxBytes of a successful response's body.
class LimitedBodyCallback(
    private val maxBytes: Long,
    private val continuation: CancellableContinuation<ResultCodeText>
) : Callback {
    override fun onResponse(call: Call, response: Response) {
        try {
            // use closes the response on every path, including when reading the body throws.
            val result = response.use { safeResponse ->
                val body = if (safeResponse.isSuccessful) {
                    safeResponse.body?.let { responseBody ->
                        val source = responseBody.source()
                        // Buffers up to maxBytes, or less if the body ends first, without reading
                        // past that need.
                        source.request(maxBytes)
                        val buffer = source.buffer
                        // The buffer can hold more than maxBytes, so the snapshot is capped; for
                        // example, maxBytes 100 with 8192 buffered bytes yields 100 bytes.
                        buffer.snapshot(minOf(buffer.size, maxBytes).toInt()).utf8()
                    }
                } else {
                    // Error responses keep their code but skip reading the body.
                    null
                }
                ResultCodeText(safeResponse.code, body)
            }
            // isActive guards against resuming a continuation that was cancelled or already
            // resumed.
            if (continuation.isActive) continuation.resumeWith(Result.success(result))
        } catch (e: Exception) {
            // Read or decode errors reach the caller as a failed result.
            if (continuation.isActive) continuation.resumeWith(Result.failure(e))
        }
    }

    override fun onFailure(call: Call, e: IOException) {
        if (continuation.isActive) continuation.resumeWith(Result.failure(e))
    }
}
