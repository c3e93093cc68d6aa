package app.dns

import java.util.concurrent.ConcurrentHashMap
import okhttp3.Call
import okhttp3.EventListener
import okhttp3.internal.connection.RealCall

/**
 * The main client's EventListener.Factory. Each call gets its own [CallTracker], and its
 * [ConnectionListener] keeps the call in [connections] from start to end, so that ProxyInterceptor
 * finds the outer call's tracker and passes its cancellation on to the proxied calls.
 */
class ProxyCancellationBridge : EventListener.Factory {
    @JvmField
    val connections = ConcurrentHashMap<Call, CallTracker>()

    // OkHttpClient's calls are RealCalls; the tracker reads the call's own cancel state.
    override fun create(call: Call): EventListener = ConnectionListener(this, CallTracker(call as RealCall))
}
