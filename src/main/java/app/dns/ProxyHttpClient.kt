package app.dns

import java.io.IOException
import okhttp3.Call
import okhttp3.Request
import okhttp3.Response

/**
 * The client ProxyInterceptor sends its proxied requests with, on a call of its own rather than
 * down the outer chain. With a [CallTracker] (the outer call's, from ProxyCancellationBridge) the
 * new call is registered as the tracker's current call, so cancelling the outer call cancels it,
 * and a call already cancelled is never sent.
 */
class ProxyHttpClient(
    private val callFactory: () -> Call.Factory = { HttpClients.getApiClient() },
) {
    fun execute(request: Request, tracker: CallTracker?): Response {
        val call = callFactory().newCall(request)
        if (tracker == null) return call.execute()
        synchronized(tracker.lock) {
            if (tracker.canceled || tracker.exchange.isCanceled()) throw IOException("Canceled")
            tracker.currentCall = call
        }
        try {
            return call.execute()
        } finally {
            tracker.releaseCall(call)
        }
    }
}
