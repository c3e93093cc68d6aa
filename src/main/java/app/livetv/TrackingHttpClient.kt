package app.livetv

import kotlinx.coroutines.withTimeoutOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Call

class TrackingHttpClient(
    private val delegate: OkHttpClient
) : Call.Factory, AutoCloseable {
    val lock = Any()
    val activeCalls = LinkedHashSet<TrackedCall>()
    var isOpen = true

    override fun newCall(request: Request): Call =
        TrackedCall(this, delegate.newCall(request))

    override fun close() {
        // Marks the client closed and copies the active calls under the lock, then cancels them
        // outside it.
        val calls = synchronized(lock) {
            isOpen = false
            activeCalls.toList()
        }
        calls.forEach { it.cancel() }
    }

    suspend fun closeWithTimeout(timeoutMs: Long): Boolean {
        close()
        // Returns false if the calls do not drain within timeoutMs. The client is closed either
        // way.
        return withTimeoutOrNull(timeoutMs) {
            CompletionWaiter(this@TrackingHttpClient).drain()
            true
        } ?: false
    }

    fun isActive(): Boolean = synchronized(lock) { isOpen }

    /** TrackedCall's name for [activeCalls]: it adds itself on acquire and removes itself on release, under [lock]. */
    val calls: LinkedHashSet<TrackedCall> get() = activeCalls

    /** TrackedCall reads it under [lock]: once [close] has run, new calls are cancelled instead of registered. */
    val sessionEnded: Boolean get() = !isOpen
}
