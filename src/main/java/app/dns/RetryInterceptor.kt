/*
 * Intercepts OkHttp requests to public hostnames while the DNS resolver is enabled. It retries
 * once when the connection fails or a same-host network response is judged a blocked media
 * response. Each retry first asks CachedDns.shouldRetryWithSystem about the addresses involved.
 * retryConnect then repeats the request with a short connect timeout and no cache, and reports the
 * outcome through checkRetry. Requests tagged by TrafficInterceptor pass straight through. When a
 * retry yields nothing usable, the original exception is rethrown or a peeked copy of the blocked
 * response is returned.
 */
package app.dns

import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.internal.connection.RealCall
import java.io.IOException
import java.net.ConnectException
import java.net.InetAddress
import java.net.NoRouteToHostException
import java.net.SocketTimeoutException
import java.util.concurrent.TimeUnit

// Refaz a requisição quando a conexão falha ou a resposta parece bloqueada,
// avisando o DNS dos endereços envolvidos.
object RetryInterceptor : Interceptor {

    val PATH_SEGMENTS = setOf("live", "movie", "series", "timeshift")
    val MEDIA_EXTENSIONS = setOf("m3u8", "m3u", "ts", "mp4", "mkv", "avi", "mpd", "m4s", "aac", "xml", "gz")

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val host = request.url.host
        val cachedDns = HttpClients.getDnsResolver()

        // Requisição marcada pelo TrafficInterceptor: segue sem retry.
        if (request.tag(TrafficInterceptor::class.java) != null) {
            return chain.proceed(request)
        }
        if (!cachedDns.resolver.enabled || !DnsUtils.isPublicHostname(host)) {
            return chain.proceed(request)
        }

        // This is a lambda rather than a value, so each check sees a cancellation that happened
        // during earlier retry steps. It is also passed to shouldRetryWithSystem.
        val canceled = { chain.call().isCanceled() }

        val response = try {
            chain.proceed(request)
        } catch (first: IOException) {
            if (canceled()) throw first
            // Only connection-level failures count: ConnectException, NoRouteToHostException, and
            // a SocketTimeoutException whose message mentions connect. Every other IOException is
            // rethrown unchanged.
            val isRetryable = first is ConnectException
                    || first is NoRouteToHostException
                    || (first is SocketTimeoutException && first.message?.contains("connect", ignoreCase = true) == true)
            if (!isRetryable) throw first

            // Addresses are pulled from the exception for this host. If the resolver declines, or
            // retryConnect returns null, the caller sees the original exception.
            if (!cachedDns.shouldRetryWithSystem(host, DnsUtils.extractAddresses(host, first), canceled)) {
                throw first
            }
            return retryConnect(chain, request, host, cachedDns) ?: throw first
        }

        // A null networkResponse means the response came only from the cache. A different host on
        // response.request means the response is not from this host. Neither case triggers a
        // retry.
        if (!canceled() && response.networkResponse != null
            && response.request.url.host.equals(host, ignoreCase = true)
            && TrafficInterceptor.isBlockedMediaResponse(request, response)
        ) {
            val call = chain.call() as RealCall?
            val retry = try {
                val address = TrafficInterceptor.directRemoteAddress(call)
                cachedDns.shouldRetryWithSystem(host, if (address != null) setOf(address) else emptySet(), canceled)
            } catch (e: IOException) {
                response.close()
                throw e
            }
            if (retry) {
                // Guarda até 64 KiB do corpo para devolver se o retry não der certo.
                val peekedResponse = try {
                    // peekBody copies without consuming, and the copy outlives the close of
                    // response below, so the fallback still has a body.
                    response.newBuilder().body(response.peekBody(65536L)).build()
                } catch (e: IOException) {
                    // If peeking fails, the fallback keeps the headers and content type with an
                    // empty body.
                    response.newBuilder().body(ByteArray(0).toResponseBody(response.body?.contentType())).build()
                }
                // Tira a conexão de uso e limpa o pool antes de refazer.
                if (call != null) {
                    runCatching {
                        val connection = call.connection
                        if (connection != null) {
                            synchronized(connection) {
                                // Marking the connection noNewExchanges and then evicting the pool
                                // keeps the retry from reusing the connection that returned the
                                // blocked response. runCatching keeps either step from failing the
                                // request.
                                connection.noNewExchanges = true
                            }
                        }
                    }
                }

                response.close()
                if (call != null) {
                    runCatching {
                        call.client?.connectionPool?.evictAll()
                    }
                }
                // If the retry fails or is still blocked, the caller gets the peeked copy, because
                // the original response is already closed.
                return retryConnect(chain, request, host, cachedDns) ?: peekedResponse
            }
        }
        return response
    }

    // Refaz a requisição sem cache e com tempo de conexão curto.
    // Devolve null se falhar ou se a resposta ainda parecer bloqueada.
    fun retryConnect(
        chain: Interceptor.Chain,
        request: Request,
        host: String,
        cachedDns: CachedDns,
    ): Response? {
        // The connect timeout is capped at 3000 ms: 10000 becomes 3000, 0 becomes 3000, and 1500
        // stays 1500.
        var retryTimeoutMs = chain.connectTimeoutMillis()
        if (retryTimeoutMs < 1 || retryTimeoutMs >= 3000) {
            retryTimeoutMs = 3000
        }
        val noStore = request.cacheControl.noStore
        // noCache makes the retry revalidate with the network instead of taking a cached answer.
        // noStore is copied over only when the original request had it.
        val cacheControl = CacheControl.Builder().noCache().apply { if (noStore) noStore() }.build()
        val retryResponse = try {
            // The retried request carries DnsUtils as its tag under the DnsUtils class key.
            chain.withConnectTimeout(retryTimeoutMs, TimeUnit.MILLISECONDS)
                .proceed(request.newBuilder().cacheControl(cacheControl).tag(DnsUtils::class.java, DnsUtils).build())
        } catch (inner: IOException) {
            // A canceled call rethrows. Otherwise the failure is reported to checkRetry with
            // addresses from the exception, and null tells the caller to fall back.
            if ((chain.call() as RealCall).isCanceled()) throw inner
            cachedDns.checkRetry(host, DnsUtils.extractAddresses(host, inner), false)
            return null
        }
        val blocked = TrafficInterceptor.isBlockedMediaResponse(request, retryResponse)
        // Stays empty unless a blocked network response from the same host exposes its remote
        // address, so success is always reported with no addresses.
        var addresses: Set<InetAddress> = emptySet()
        if (blocked) {
            if (retryResponse.networkResponse != null
                && retryResponse.request.url.host.equals(host, ignoreCase = true)
                && TrafficInterceptor.isBlockedMediaResponse(request, retryResponse)
            ) {
                val remoteAddress = TrafficInterceptor.directRemoteAddress(chain.call() as RealCall?)
                if (remoteAddress != null) {
                    addresses = setOf(remoteAddress)
                }
            }
            // Closed before returning null, because the caller never receives this response.
            retryResponse.close()
            cachedDns.checkRetry(host, addresses, false)
            return null
        }

        cachedDns.checkRetry(host, addresses, true)
        return retryResponse
    }
}
