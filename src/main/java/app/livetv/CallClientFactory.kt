package app.livetv

import app.dns.HttpClients
import app.dns.ProviderRouter
import app.grid.t_2
import app.delegate2.s_2
import rh.e0_2
import rh.f0_2
import java.util.concurrent.TimeUnit

/**
 * Builds the HTTP clients used for Live TV playback, with separate
 * connection pools and dispatchers for live and other clients.
 */
internal object CallClientFactory {
    /**
     * Pools and dispatchers live on the object, so every client built by invoke shares the same
     * instance for its kind.
     */
    val liveConnectionPool = s_2(
        2,
        20_000L,
        TimeUnit.MILLISECONDS,
    )

    val fallbackConnectionPool = s_2(
        5,
        20_000L,
        TimeUnit.MILLISECONDS,
    )

    val liveDispatcher = t_2(1).apply {
        l(8)
        m(3)
    }

    val defaultDispatcher = t_2(1).apply {
        l(16)
        m(6)
    }

    /**
     * SYNCHRONIZED ensures concurrent first access builds only one cached live client.
     */
    val lazyLiveClient: f0_2 by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        invoke(live = true)
    }

    val lazyPlainClient: f0_2 by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        invoke(live = false)
    }

    /**
     * Each call builds a new client, and only the lazy properties cache one. Both kinds still
     * share the pool and dispatcher for their kind.
     */
    operator fun invoke(live: Boolean): f0_2 {
        val router = ProviderRouter.instance

        val builder = e0_2()
            .apply {
                f(if (live) liveConnectionPool else fallbackConnectionPool)
                a = if (live) liveDispatcher else defaultDispatcher
                h = false
                i = false
                f = true
                h(
                    DelegatingDns(
                        delegate = HttpClients.dnsResolver,
                    ),
                )
                e(10L, TimeUnit.SECONDS)
                m(12L, TimeUnit.SECONDS)
                // Interceptors are installed last, after DNS and timeouts are set on this builder.
                router.installInterceptors(this)
            }
        return f0_2(builder)
    }
}
