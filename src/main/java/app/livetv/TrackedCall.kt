/*
 * Wraps an OkHttp Call so that the owning client can track it while it is in flight and cancel it
 * when a playback session ends. Running the call marks it executed and registers it in owner.calls
 * under owner.lock, or cancels the inner call if the session has already ended. A synchronous
 * response gets a guarded body whose close path releases the call, while a failure before that
 * releases it at once. Removal from owner.calls happens at most once.
 */
package app.livetv

import com.zenvaria.tv.data.repository.ActionDispatcher
import java.io.IOException
import java.util.concurrent.atomic.AtomicBoolean
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import okio.Timeout

class TrackedCall(
    val owner: TrackingHttpClient,
    val actual: Call,
) : Call {
    /**
     * Set by acquire, so a second execute or enqueue throws.
     */
    val executed = AtomicBoolean(false)
    /**
     * Flipped by release, not by cancel, so it records that the call was unregistered.
     */
    val canceled = AtomicBoolean(false)
    @Volatile
    var sessionRef: ActionDispatcher? = null

    override fun request(): Request = actual.request()

    override fun execute(): Response {
        acquire()
        return try {
            val response = actual.execute()
            prepareResponse(response)
        } catch (t: Exception) {
            release()
            throw t
        }
    }

    override fun enqueue(responseCallback: Callback) {
        acquire()
        try {
            actual.enqueue(
                TrackedCallback(
                    this,
                    14,
                    responseCallback
                )
            )
        } catch (t: Exception) {
            release()
            throw t
        }
    }

    override fun cancel() {
        actual.cancel()
    }

    override fun isExecuted(): Boolean = actual.isExecuted()

    override fun isCanceled(): Boolean = actual.isCanceled()

    /**
     * The clone starts with fresh flags and is not registered until it is executed.
     */
    override fun clone(): Call = TrackedCall(owner, actual.clone())

    override fun timeout(): Timeout = actual.timeout()

    /** Marks the call as executed; registers it with the owner, or cancels it once the session has ended. */
    fun acquire() {
        if (!executed.compareAndSet(false, true)) {
            throw IllegalStateException("Already Executed")
        }
        synchronized(owner.lock) {
            if (owner.sessionEnded) {
                // The inner call is cancelled instead of registered, so its execution fails rather
                // than running.
                actual.cancel()
            } else {
                owner.calls.add(this)
            }
        }
    }

    /** Wraps the response body so that closing it releases this call. */
    fun prepareResponse(response: Response): Response {
        val responseBody = response.body
        if (responseBody == null) {
            release()
            return response
        }

        val closeLock = Any()
        val closed = AtomicBoolean(false)

        val retaining =
            GuardedSource(
                closeLock,
                this,
                closed,
                responseBody.source()
            )
        val guardedBody = DelegatingSource(retaining, responseBody)
        // Stored before the session check, so the reference is set even when the method then
        // throws.
        sessionRef =
            ActionDispatcher(
                21,
                retaining
            )
        // Checked again because the session can end while the request is running; the body is then
        // closed and the call fails.
        val ended = synchronized(owner.lock) { owner.sessionEnded }
        if (ended) {
            actual.cancel()
            guardedBody.close()
            throw IOException("Playback session ended")
        }
        return response.newBuilder().body(guardedBody).build()
    }

    /** Unregisters this call from the owner; only the first call has an effect. */
    fun release() {
        // compareAndSet lets the error path and the close of the body both call release safely.
        if (canceled.compareAndSet(false, true)) {
            synchronized(owner.lock) {
                owner.calls.remove(this)
            }
        }
    }
}
