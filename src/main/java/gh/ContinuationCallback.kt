package gh

import java.io.IOException

/**
 * Resumes [continuation] from a task completion, a typed call response or a raw HTTP call.
 * [kind] selects how raw HTTP results are delivered.
 */
class ContinuationCallback(
    val continuation: kotlinx.coroutines.CancellableContinuation<Any?>,
    val kind: Int,
) : com.google.android.gms.tasks.OnCompleteListener<Any?>, okhttp3.Callback, retrofit2.Callback<Any?> {

    override fun onComplete(task: com.google.android.gms.tasks.Task<Any?>) {
        val exception = task.exception
        if (exception == null) {
            // When task.isCanceled is set, the result is not read and the continuation is cancelled.
            if (task.isCanceled) {
                continuation.cancel(null)
                return
            }
            continuation.resumeWith(task.result)
            return
        }
        continuation.resumeWith(kotlin.createFailure(exception))
    }

    override fun onResponse(call: retrofit2.Call<Any?>, response: retrofit2.Response<Any?>) {
        val successful = response.raw().isSuccessful
        val continuation = this.continuation
        if (successful) {
            val body = response.body()
            if (body == null) {
                // A successful response without a body fails with the declaring class and method
                // of the invoked call in the message. The !! throws if the call carries no such
                // tag.
                val invocation = retrofit2.Invocation::class.java.cast(call.request().tag(retrofit2.Invocation::class.java))!!
                val method = invocation.method()
                val declaringClass = method.declaringClass
                val message = "Response from " + declaringClass.name + "." + method.name +
                    " was null but response body type was declared as non-null"
                continuation.resumeWith(kotlin.createFailure(KotlinNullPointerException(message)))
                return
            }
            continuation.resumeWith(body)
            return
        }
        // A non-successful status fails the continuation with the response wrapped.
        continuation.resumeWith(kotlin.createFailure(retrofit2.HttpException(response)))
    }

    override fun onResponse(call: okhttp3.Call, response: okhttp3.Response) {
        when (kind) {
            1 -> {
                // Kind 1 only reports success as true or false, so the response is closed here.
                response.close()
                val continuation = this.continuation
                if (continuation.isActive) {
                    continuation.resumeWith(true)
                }
            }
            3 -> {
                // Kinds 3 and others both pass the response on; they differ only in the second
                // argument, 0 or 2.
                continuation.resume(response, q9.i0_2(response, 0))
            }
            else -> {
                continuation.resume(response, q9.i0_2(response, 2))
            }
        }
    }

    override fun onFailure(call: retrofit2.Call<Any?>, throwable: Throwable) {
        val result = kotlin.createFailure(throwable)
        continuation.resumeWith(result)
    }

    override fun onFailure(call: okhttp3.Call, e: IOException) {
        when (kind) {
            // For kind 1 an I/O error resumes with false rather than failing; other kinds resume
            // with the exception.
            1 -> {
                val continuation = this.continuation
                if (continuation.isActive) {
                    continuation.resumeWith(false)
                }
            }
            3 -> {
                val continuation = this.continuation
                if (continuation.isActive) {
                    continuation.resumeWith(kotlin.createFailure(e))
                }
            }
            else -> {
                val continuation = this.continuation
                if (continuation.isActive) {
                    continuation.resumeWith(kotlin.createFailure(e))
                }
            }
        }
    }
}
