/*
 * Bridges an asynchronous OkHttp call to a suspended coroutine, resuming it once with the body
 * string, null for an unsuccessful status, or the thrown exception.
 */
package com.zenvaria.tv.data.repository

import java.io.IOException
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class ResponseContinuationCallback(
    private val continuation: CancellableContinuation<String?>
) : Callback{
    override fun onResponse(call: Call, response: Response) {
            // Only a successful response yields a body; otherwise the result is null.
            val result = try {
                // use closes the response even when reading the body throws.
                Result.success(response.use { if (it.isSuccessful) it.body?.string() else null })
            } catch (e: Exception) {
                Result.failure(e)
            }
            // Skips resuming when the coroutine was already cancelled or completed.
            if (continuation.isActive) {
                continuation.resumeWith(result)
            }
    }

    override fun onFailure(call: Call, e: IOException) {
        if (continuation.isActive) {
            continuation.resumeWithException(e)
        }
    }
}
