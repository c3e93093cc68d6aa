package app.sync3

import app.dns.RetryPolicy
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * Runs a request under a [RetryPolicy] (UpdateChecker's manifest fetch): each attempt gets the
 * policy's connect and read timeouts; a failed connection (IOException) is tried again after
 * [RetryPolicy.baseDelayMs], the wait doubling each time, until the next wait would pass
 * [RetryPolicy.maxDelayMs] (1000/2000 gives three attempts). An HTTP answer of any code is the
 * caller's to read. Guess: no caller shows the loop itself, only the policy's four values.
 */
object RequestRetry {
    suspend fun executeSuspending(client: OkHttpClient, request: Request, policy: RetryPolicy): Response {
        val attemptClient = client.newBuilder()
            .connectTimeout(policy.connectionTimeoutBudgetMs, TimeUnit.MILLISECONDS)
            .readTimeout(policy.readTimeoutBudgetMs, TimeUnit.MILLISECONDS)
            .build()
        var waitMs = policy.baseDelayMs
        while (true) {
            try {
                return attemptClient.newCall(request).awaitResponse()
            } catch (e: IOException) {
                if (waitMs <= 0L || waitMs > policy.maxDelayMs) throw e
                delay(waitMs)
                waitMs *= 2
            }
        }
    }

    /** The call run on OkHttp's dispatcher; cancelling the coroutine cancels the call. */
    private suspend fun Call.awaitResponse(): Response = suspendCancellableCoroutine { continuation ->
        continuation.invokeOnCancellation { cancel() }
        enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                continuation.resumeWithException(e)
            }

            override fun onResponse(call: Call, response: Response) {
                continuation.resume(response)
            }
        })
    }
}
