/*
 * Creates OkHttp clients in two profiles picked by the live flag. Both profiles get the same
 * redirect, retry, DNS and timeout settings, but each draws on its own connection pool and
 * dispatcher, so live traffic is throttled apart from other traffic. The pools and dispatchers are
 * shared singletons, so every client of a profile shares them, including fresh invoke results. The
 * lazy properties cache one client per profile.
 */
package app.livetv

import app.dns.HttpClients
import app.dns.ProviderRouter
import okhttp3.Dispatcher
import okhttp3.ConnectionPool
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

/**
 * Builds the HTTP clients used for Live TV playback, with separate
 * connection pools and dispatchers for live and other clients.
 */
internal object CallClientFactory {
    /**
     * Keeps at most 2 idle connections for live clients, each closed after 20 seconds unused; the
     * fallback pool keeps up to 5.
     */
    val liveConnectionPool = ConnectionPool(
        2,
        20_000L,
        TimeUnit.MILLISECONDS,
    )

    val fallbackConnectionPool = ConnectionPool(
        5,
        20_000L,
        TimeUnit.MILLISECONDS,
    )

    /**
     * Limits only asynchronously enqueued calls: at most 8 live calls overall and 3 per host.
     */
    val liveDispatcher = Dispatcher().apply {
        maxRequests = 8
        maxRequestsPerHost = 3
    }

    val defaultDispatcher = Dispatcher().apply {
        maxRequests = 16
        maxRequestsPerHost = 6
    }

    /**
     * Built on first read under a lock, so concurrent first reads get one shared instance.
     */
    val lazyLiveClient: OkHttpClient by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        invoke(live = true)
    }

    val lazyPlainClient: OkHttpClient by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        invoke(live = false)
    }

    operator fun invoke(live: Boolean): OkHttpClient {
        val router = ProviderRouter.instance

        val builder = OkHttpClient.Builder()
            .apply {
                connectionPool(if (live) liveConnectionPool else fallbackConnectionPool)
                dispatcher(if (live) liveDispatcher else defaultDispatcher)
                // Redirects are not followed, so 3xx responses reach the caller unchanged.
                followRedirects(false)
                followSslRedirects(false)
                retryOnConnectionFailure(true)
                dns(
                    DelegatingDns(
                        delegate = HttpClients.dnsResolver,
                    ),
                )
                connectTimeout(10L, TimeUnit.SECONDS)
                readTimeout(12L, TimeUnit.SECONDS)
                // Runs last before build, so any builder setting the router changes takes
                // precedence over those above.
                router.installInterceptors(this)
            }
        return builder.build()
    }
}
