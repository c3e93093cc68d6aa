/*
 * Adds headers to every OkHttp request by merging a fixed map with the map currently held in an
 * atomic reference.
 */
package app.livetv

import java.util.concurrent.atomic.AtomicReference
import okhttp3.Interceptor
import okhttp3.Response

class HeaderMergeInterceptor(
    private val extraHeaders: Map<String, String>,
    // Read on every request so changes apply while the player is open.
    private val headersRef: AtomicReference<Map<String, String>>,
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // On duplicate keys the value from headersRef wins, because Map plus keeps the right-hand
        // entry.
        val headers = extraHeaders + headersRef.get()
        val request = chain.request()
        if (headers.isEmpty()) return chain.proceed(request)
        val builder = request.newBuilder()
        for ((k, v) in headers) {
            if (!k.isBlank() && !v.isBlank()) builder.header(k, v)
        }
        return chain.proceed(builder.build())
    }
}
