package app.dns

import android.content.Context
import app.discover.BubbleSystem
import app.envelope.InstallIdInterceptor
import app.tracing.TraceInterceptor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import java.io.File
import java.net.InetAddress
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Shared holder for the HTTP clients and DNS state. Each client is built once, on first use, and
 * then reused.
 */
object HttpClients {
    private val cacheInterceptor = ApiInterceptor(0)
    private val userAgentInterceptor = ApiInterceptor(1)
    @Volatile private var userAgent: String = ""
    @Volatile private var defaultClient: rh.f0_2? = null
    @Volatile private var fallbackClient: rh.f0_2? = null
    @Volatile private var lightClient: rh.f0_2? = null
    @Volatile private var httpCache: rh.g_2? = null
    @Volatile var appContext: Context? = null
    private val lock = Any()

    private val dispatcher: b0.t_2 = b0.t_2(1).apply {
        l(24)
        m(8)
    }

    private val dispatcherAlt: b0.t_2 = b0.t_2(1).apply {
        l(16)
        m(8)
    }

    fun setUserAgent(value: String) { userAgent = value.trim() }

    fun getDefaultClient(): rh.f0_2 = defaultClient ?: synchronized(lock) {
        defaultClient ?: buildMainClient().also { defaultClient = it }
    }

    fun getLightClient(): rh.f0_2 = lightClient ?: synchronized(lock) {
        lightClient ?: buildLightClient().also { lightClient = it }
    }

    fun getFallbackClient(): rh.f0_2 = fallbackClient ?: synchronized(lock) {
        fallbackClient ?: buildFallbackClient().also { fallbackClient = it }
    }

    @Volatile private var apiClient: rh.f0_2? = null

    fun getApiClient(): rh.f0_2 {
        return apiClient ?: synchronized(lock) {
            apiClient ?: buildApiClient().also { apiClient = it }
        }
    }

    private val lazyDnsResolver = lazy { CachedDns() }

    fun getDnsResolver(): CachedDns = lazyDnsResolver.value

    /**
     * Wraps the same CachedDns instance that getDnsResolver returns, so both share one cache.
     */
    private val lazyRescueResolver = lazy { CloudflareDohResolver(getDnsResolver()) }

    fun getRescueDns(): rh.s_2 = lazyRescueResolver.value

    private val lazyBootstrapResolver = lazy {
        BootstrapDns(bootstrapHosts = resolveHosts("1.1.1.1", "8.8.8.8", "9.9.9.9"))
    }

    private val lazyStatsCollector = lazy { SitesCollector() }

    /**
     * The health monitor and probe sender get the same stats collector instance.
     */
    private val lazyHealthMonitor = lazy { SykeHealthMonitor(statsCollector = lazyStatsCollector.value) }

    private val lazyProbeSender = lazy { ProbeSender(statsCollector = lazyStatsCollector.value, healthMonitor = lazyHealthMonitor.value) }

    private val lazyCoreService = lazy { CoreService() }

    private val lazyAnalytics = lazy { BatchStats() }

    val coreService: CoreService by lazyCoreService

    val analytics: BatchStats by lazyAnalytics

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * A blank or empty value falls back to the fixed desktop string. setUserAgent has already
     * trimmed it.
     */
    fun getUserAgent(): String {
        val value = userAgent
        return if (value.isBlank())
            "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Safari/537.36"
        else value
    }

    private fun getHttpCache(context: Context): rh.g_2 =
        httpCache ?: synchronized(lock) {
            httpCache ?: rh.g_2(File(context.cacheDir, "http_cache")).also { httpCache = it }
        }

    val tierLabels: List<String> = listOf("lt100", "lt300", "lt1000", "ge1000")

    private fun buildMainClient(): rh.f0_2 {
        val traceInterceptor = TraceInterceptor()
        val cookieJar = BubbleSystem(26)
        val builder = rh.e0_2()
        builder.a = dispatcher
        builder.e = cookieJar
        builder.a(userAgentInterceptor)
        builder.a(ProxyInterceptor(GlowLayers(), cookieJar, CatalogItem.DEFAULT))
        builder.a(traceInterceptor)
        DnsRouter.install(builder)
        builder.b(cacheInterceptor)
        builder.e(30L, TimeUnit.SECONDS)
        builder.m(30L, TimeUnit.SECONDS)
        builder.n(30L, TimeUnit.SECONDS)
        builder.f(lazyLarge)
        builder.h(getDnsResolver())
        builder.f = true
        // The cache is attached only if appContext is set when this first runs. The client is
        // memoized, so setting appContext later does not add the cache.
        appContext?.let { builder.k = getHttpCache(it) }
        return rh.f0_2(builder)
    }

    private fun buildLightClient(): rh.f0_2 {
        val builder = rh.e0_2()
        builder.a(userAgentInterceptor)
        DnsRouter.install(builder)
        builder.f(lazySmall)
        builder.h = true
        builder.i = true
        builder.f = true
        builder.h(getDnsResolver())
        builder.e(10L, TimeUnit.SECONDS)
        builder.m(180L, TimeUnit.SECONDS)
        builder.n(20L, TimeUnit.SECONDS)
        builder.k = null
        return rh.f0_2(builder)
    }

    private fun buildFallbackClient(): rh.f0_2 {
        val registry = HostRegistry.getInstance()
        val trace = TraceInterceptor()
        val builder = rh.e0_2()
        builder.a = dispatcherAlt
        builder.e = ProviderRouterStub()
        builder.a(RequestInterceptor.CACHE_KEY)
        builder.a(HostPolicy(registry, 0))
        builder.a(RequestInterceptor(2))
        builder.a(InstallIdInterceptor)
        builder.a(userAgentInterceptor)
        builder.a(trace)
        builder.a(RequestInterceptor.TRAFFIC)
        builder.a(RetryInterceptor)
        builder.a(TrustPolicy.trustAuth)
        builder.b(HostPolicy(registry, 1))
        builder.b(TrustPolicy.trustHeads)
        builder.b(cacheInterceptor)
        TrustPolicy.trustPool(builder)
        builder.e(20L, TimeUnit.SECONDS)
        builder.m(30L, TimeUnit.SECONDS)
        builder.n(30L, TimeUnit.SECONDS)
        builder.d(60L, TimeUnit.SECONDS)
        builder.f(lazyMedium)
        builder.h(sh.a_2(getDnsResolver(), registry))
        builder.h = true
        builder.i = true
        builder.f = true
        builder.j = rh.q_2.a
        builder.k = null
        return rh.f0_2(builder)
    }

    var rescueEnabled: Boolean
        get() = getDnsResolver().rescue.enabled
        set(value) {
            val rescue = getDnsResolver().rescue
            // Only a real change writes anything. Turning rescue off also resets its state. With
            // no context the value is not saved, and a failed save is ignored.
            if (rescue.enabled != value) {
                rescue.enabled = value
                if (!value) rescue.reset()
                appContext?.runCatching {
                    getSharedPreferences("primehub_dns_rescue", Context.MODE_PRIVATE).edit()
                        .putBoolean("enabled", value)
                        .apply()
                }
            }
        }

    fun applyRemoteUsage(sent: Map<String, Long>) {
        val counters = getDnsResolver().stats
        // Counters missing from sent are left alone. Otherwise the sent amount is subtracted,
        // clamped to [0, current]. With current 10 and sent 15, the counter drops to 0. With sent
        // -3, nothing changes.
        counters.counterEntries().forEach { (key, atomic) ->
            val value = sent[key] ?: return@forEach
            // A max is not additive. It is zeroed only if it still equals the reported value, so a
            // newer max recorded since then survives.
            if (key == "espera_max_ms") {
                atomic.compareAndSet(value, 0L)
                return@forEach
            }
            atomic.addAndGet(-value.coerceAtMost(atomic.get()).coerceAtLeast(0L))
        }
        persistStats()
    }

    /**
     * Lowercasing with Locale.ROOT keeps matching stable under any device locale. Null, blank or
     * unknown names give SYSTEM.
     */
    fun parseDnsProvider(value: String?): CacheKey =
        when (value?.trim()?.lowercase(Locale.ROOT)) {
            "google", "google dns", "google_dns" -> CacheKey.GOOGLE
            "cloudflare", "cloudflare dns", "cloudflare_dns" -> CacheKey.CLOUDFLARE
            "quad9", "quad9 dns", "quad9_dns", "quad 9", "quad_9" -> CacheKey.QUAD9
            "adguard", "adguard dns", "adguard_dns", "ad guard" -> CacheKey.ADGUARD
            "opendns", "opendns dns", "opendns_dns", "open dns", "open_dns" -> CacheKey.OPENDNS
            "system", "system dns", "system_dns" -> CacheKey.SYSTEM
            else -> CacheKey.SYSTEM
        }

    fun setDnsProvider(provider: CacheKey) {
        val resolver = getDnsResolver()
        val changed: Boolean
        if (provider == resolver.provider) {
            changed = false
        } else {
            // The cache is cleared before this returns. The refresh runs afterwards in the
            // background, and only when the provider changed.
            resolver.provider = provider
            resolver.resetCache()
            changed = true
        }
        scope.launch {
            if (changed) getDnsResolver().refreshAll(dohOnly = true, cleanCache = true)
        }
    }

    fun warmHostname(hostname: String) {
        val resolver = getDnsResolver()
        val provider = resolver.provider
        // The SYSTEM provider, localhost and blank names are never prefetched.
        if (hostname.isBlank() || provider == CacheKey.SYSTEM || hostname.equals("localhost", ignoreCase = true)) return
        // IPv4 literals (only digits and dots) need no lookup
        if (hostname.all { it.isDigit() || it == '.' }) return
        // IPv6 literals
        if (hostname.contains(':')) return
        val key = hostname.lowercase(Locale.ROOT)
        val now = (resolver.clock() as Number).toLong()
        // Nothing is prefetched before the resolver's allowed time.
        if (now < resolver.prefetchAllowedAt) return
        val entry = resolver.entries[key] as DnsEntry?
        if ((entry?.expiresAt ?: 0L) > now) return
        resolver.prefetch(hostname, key, provider)
    }

    /**
     * These are initialized after the builders above, in declaration order. That is fine because
     * the builders only run from the getters, once the object is set up.
     */
    private val lazyLarge = j7.s_2(32, 5L, TimeUnit.MINUTES)
    private val lazyMedium = j7.s_2(12, 5L, TimeUnit.MINUTES)
    private val lazySmall = j7.s_2(16, 5L, TimeUnit.MINUTES)
    private val lazyLight = j7.s_2(2, 5L, TimeUnit.MINUTES)

    fun clearHttpCache() {
        // If no cache exists yet but a context does, the cache is created here so it can be
        // cleared.
        val cache = httpCache ?: appContext?.let { getHttpCache(it) } ?: return
        Thread(io.sentry.android.replay.o_2(24, cache), "limpa-cache-http").start()
    }

    fun buildErrorResponse(msg: String, resp: rh.l0): rh.l0 {
        // Backslashes must be escaped before quotes. Otherwise the backslashes added for quotes
        // would be doubled. For example, a"b becomes a\"b.
        val safeMsg = msg.replace("\\", "\\\\").replace("\"", "\\\"")
        val json = "{\"success\":false,\"status_message\":\"$safeMsg\"}"
        val body = rh.d_2.c(json, rh.d_2.h("application/json; charset=utf-8"))
        val builder = resp.j()
        builder.c = 502
        builder.d = "Invalid compressed API response"
        // The new JSON body is neither compressed nor of the original length, so these headers
        // refer to the old body.
        builder.f.i("Content-Encoding")
        builder.f.i("Content-Length")
        builder.g = body
        return builder.a()
    }

    /**
     * Builds a new client on every call. Use getApiClient to get the shared one.
     */
    fun buildApiClient(): rh.f0_2 {
        val apiPool = b0.t_2(1)
        apiPool.l(12)
        apiPool.m(8)
        val builder = rh.e0_2()
        builder.a = apiPool
        builder.b(TrustPolicy.trustHeads)
        TrustPolicy.trustPool(builder)
        builder.e(10L, TimeUnit.SECONDS)
        builder.m(10L, TimeUnit.SECONDS)
        builder.n(10L, TimeUnit.SECONDS)
        builder.b = j7.s_2(8, 5L, TimeUnit.MINUTES)
        builder.h(getDnsResolver())
        builder.f = true
        return rh.f0_2(builder)
    }

    fun buildDohResolver(dohUrl: String, dohHost: String, bootstrapAddresses: List<InetAddress>): sh.b_2 {
        val builder = rh.e0_2()
        builder.h(sh.a_2(dohHost, 1, bootstrapAddresses))
        builder.k = null
        builder.f(lazyLight)
        val dohDispatcher = b0.t_2(1)
        dohDispatcher.l(16)
        dohDispatcher.m(8)
        builder.a = dohDispatcher
        builder.e(2L, TimeUnit.SECONDS)
        builder.m(2L, TimeUnit.SECONDS)
        builder.n(2L, TimeUnit.SECONDS)
        builder.d(3L, TimeUnit.SECONDS)
        val client = rh.f0_2(builder)
        val urlBuilder = b8.i_2(1)
        urlBuilder.k(null, dohUrl)
        val url = urlBuilder.c()
        val addresses = bootstrapAddresses.toTypedArray()
        val bootstrapHosts = addresses.copyOf().toList()
        val dohBuilder = client.a()
        dohBuilder.h(sh.a_2(url.d, 0, bootstrapHosts))
        val dohClient = rh.f0_2(dohBuilder)
        return sh.b_2(dohClient, url)
    }

    /**
     * Names that fail to resolve are skipped, so the list may be shorter or empty. Order follows
     * the arguments. IP literals parse without a DNS lookup.
     */
    fun resolveHosts(vararg hosts: String): ArrayList<InetAddress> {
        val result = ArrayList<InetAddress>()
        for (host in hosts) {
            val address = try {
                InetAddress.getByName(host)
            } catch (e: Exception) {
                null
            }
            if (address != null) {
                result.add(address)
            }
        }
        return result
    }

    private fun persistStats() {
        val context = appContext ?: return
        runCatching {
            // The file is cleared first, so keys absent from the snapshot don't linger. Any
            // failure is ignored.
            val preferences = context.getSharedPreferences("primehub_dns_stats", Context.MODE_PRIVATE).edit().clear()
            getDnsResolver().stats.snapshot().forEach { (key, value) -> preferences.putLong(key, value) }
            preferences.apply()
        }
    }
}
