package com.zenvaria.tv.data.repository

import kotlinx.coroutines.awaitCancellation
import okhttp3.Response

// Holds the response open until the coroutine is cancelled, then closes it
class ResponseCloseCoroutine(private val response: Response) {
    suspend operator fun invoke() {
        try {
            awaitCancellation()
        } finally {
            // Close errors are swallowed so that they cannot replace the cancellation exception.
            runCatching {
                response.close()
            }
        }
    }
}
