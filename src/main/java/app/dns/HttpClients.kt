/*
 * Builds and holds the app's shared OkHttp clients, each resolving names through one lazily built
 * CachedDns that is given providerResolver as its per-provider factory. The client getters use
 * double-checked locking on a single lock, so the first call builds a client and later calls
 * return that same instance. For the public providers, the per-provider resolver is a
 * DNS-over-HTTPS client that reaches its server through bootstrap addresses resolved once.
 * Provider, rescue and usage settings change the shared CachedDns and persist through appContext.
 * appContext must be set before getDefaultClient first runs if the main client is to get a disk
 * cache.
 */
package app.dns

import android.content.Context
import app.envelope.InstallIdInterceptor
import app.livetv.RelaxedTimeoutInterceptor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import java.io.File
import java.net.InetAddress
import java.util.Locale
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody

object HttpClients {
    /**
     * One instance of each is reused. The gzip one is a network interceptor of the main and
     * fallback clients, and the user-agent one is an application interceptor of the main, light
     * and fallback clients; the API client gets neither.
     */
    private val gzipJsonInterceptor = ApiInterceptor(0)
    private val userAgentInterceptor = ApiInterceptor(1)
    // The raw value; getUserAgent() below answers with the fixed desktop string when it is blank.
    @get:JvmName("rawUserAgent")
    @Volatile var userAgent: String = ""
        private set
    @Volatile private var defaultClient: okhttp3.OkHttpClient? = null
    @Volatile private var fallbackClient: okhttp3.OkHttpClient? = null
    @Volatile private var lightClient: okhttp3.OkHttpClient? = null
    @Volatile private var httpCache: okhttp3.Cache? = null
    /**
     * While this is null, clients built then get no disk cache, and rescueEnabled and persistStats
     * skip their SharedPreferences writes; clearHttpCache still clears a cache made earlier.
     */
    @Volatile var appContext: Context? = null
    private val lock = Any()

    /**
     * Used only by the main client: at most 24 enqueued calls run at once, 8 per host, and further
     * ones wait in the dispatcher's queue.
     */
    private val dispatcher: okhttp3.Dispatcher = okhttp3.Dispatcher().apply {
        maxRequests = 24
        maxRequestsPerHost = 8
    }

    private val dispatcherAlt: okhttp3.Dispatcher = okhttp3.Dispatcher().apply {
        maxRequests = 16
        maxRequestsPerHost = 8
    }

    fun setUserAgent(value: String) { userAgent = value.trim() }

    /**
     * Unlocked fast path, then a second check under the lock, so callers racing on first use build
     * only one client; the other getters below work the same way.
     */
    fun getDefaultClient(): okhttp3.OkHttpClient = defaultClient ?: synchronized(lock) {
        defaultClient ?: buildMainClient().also { defaultClient = it }
    }

    fun getLightClient(): okhttp3.OkHttpClient = lightClient ?: synchronized(lock) {
        lightClient ?: buildLightClient().also { lightClient = it }
    }

    fun getFallbackClient(): okhttp3.OkHttpClient = fallbackClient ?: synchronized(lock) {
        fallbackClient ?: buildFallbackClient().also { fallbackClient = it }
    }

    @JvmField @Volatile var apiClient: okhttp3.OkHttpClient? = null

    fun getApiClient(): okhttp3.OkHttpClient {
        return apiClient ?: synchronized(lock) {
            apiClient ?: buildApiClient().also { apiClient = it }
        }
    }

    /**
     * Kotlin's default lazy is synchronized, so every client and setting here shares this one
     * CachedDns.
     */
    private val lazyDnsResolver = lazy { CachedDns(coreService, ::providerResolver) }

    fun getDnsResolver(): CachedDns = lazyDnsResolver.value

    /** app/livetv CallClientFactory's name for [getDnsResolver]: the one shared CachedDns its clients wrap. */
    val dnsResolver: CachedDns
        @JvmName("dnsResolverProperty") get() = getDnsResolver()

    /**
     * The bootstrap addresses of the five DNS-over-HTTPS providers (RedactionMapper tag 25 hands
     * each to buildDohResolver), IPv4 first: Cloudflare, Google, AdGuard, OpenDNS and Quad9.
     */
    val lazyRescueResolver = lazy { resolveHosts("1.1.1.1", "1.0.0.1", "2606:4700:4700::1111", "2606:4700:4700::1001") }

    /**
     * Each list is built on first use and kept. Every entry is an IP literal, so
     * InetAddress.getByName parses it without a lookup, unless the bootstrap system property
     * replaces the list.
     */
    val lazyBootstrapResolver = lazy {
        resolveHosts("8.8.8.8", "8.8.4.4", "2001:4860:4860::8888", "2001:4860:4860::8844")
    }

    val lazyStatsCollector = lazy { resolveHosts("94.140.14.14", "94.140.15.15", "2a10:50c0::ad1:ff", "2a10:50c0::ad2:ff") }

    val lazyHealthMonitor = lazy { resolveHosts("208.67.222.222", "208.67.220.220", "146.112.41.2", "2620:119:35::35", "2620:119:53::53", "2620:119:fc::2") }

    val lazyProbeSender = lazy { resolveHosts("9.9.9.9", "149.112.112.112", "2620:fe::fe", "2620:fe::9") }

    /**
     * Each provider's resolver (the shared resolver's config; the function merged into
     * RedactionMapper as kind 25): the system lookup for BUILT_IN, a DNS-over-HTTPS client on the
     * provider's bootstrap addresses for the five public providers. SYSTEM, which the shared
     * resolver never queries through a provider, gets the system lookup as well.
     */
    fun providerResolver(key: CacheKey): okhttp3.Dns = when (key) {
        CacheKey.BUILT_IN, CacheKey.SYSTEM -> coreService
        // Each call builds a fresh DnsOverHttps with its own OkHttpClient and dispatcher; only the
        // bootstrap lists are cached.
        CacheKey.CLOUDFLARE -> buildDohResolver("https://cloudflare-dns.com/dns-query", "cloudflare-dns.com", lazyRescueResolver.value)
        CacheKey.GOOGLE -> buildDohResolver("https://dns.google/dns-query", "dns.google", lazyBootstrapResolver.value)
        CacheKey.ADGUARD -> buildDohResolver("https://dns.adguard-dns.com/dns-query", "dns.adguard-dns.com", lazyStatsCollector.value)
        CacheKey.OPENDNS -> buildDohResolver("https://doh.opendns.com/dns-query", "doh.opendns.com", lazyHealthMonitor.value)
        CacheKey.QUAD9 -> buildDohResolver("https://dns.quad9.net/dns-query", "dns.quad9.net", lazyProbeSender.value)
    }

    /** The system lookup with IPv4 addresses first (the BUILT_IN provider and the shared resolver's own). */
    private val lazyCoreService = lazy { DnsResolver(1) }

    /**
     * Core size 0, at most one thread and an unbounded queue: tasks run one at a time, and the
     * idle thread exits after 30 s.
     */
    private val lazyAnalytics = lazy {
        ThreadPoolExecutor(0, 1, 30L, TimeUnit.SECONDS, LinkedBlockingQueue()).asCoroutineDispatcher()
    }

    val coreService: okhttp3.Dns by lazyCoreService

    val analytics: ExecutorCoroutineDispatcher by lazyAnalytics

    @JvmField val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    fun getUserAgent(): String {
        // Read once, so a concurrent setUserAgent cannot change the value between the blank check
        // and the return. Since setUserAgent trims, a non-blank value comes back as stored.
        val value = userAgent
        return if (value.isBlank())
            "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Safari/537.36"
        else value
    }

    /**
     * The disk cache's size limit. The first commit lost the value; 50 MiB is a plain choice, in
     * the range of the app's other disk caches (ArtCacheManager keeps 48 or 96 MiB).
     */
    private const val HTTP_CACHE_BYTES = 50L * 1024L * 1024L

    private fun getHttpCache(context: Context): okhttp3.Cache =
        httpCache ?: synchronized(lock) {
            httpCache ?: okhttp3.Cache(File(context.cacheDir, "http_cache"), HTTP_CACHE_BYTES).also { httpCache = it }
        }

    val tierLabels: List<String> = listOf("lt100", "lt300", "lt1000", "ge1000")

    private fun buildMainClient(): okhttp3.OkHttpClient {
        val relaxedTimeoutInterceptor = RelaxedTimeoutInterceptor()
        val cancellationBridge = ProxyCancellationBridge()
        val builder = okhttp3.OkHttpClient.Builder()
        builder.dispatcher(dispatcher)
        builder.eventListenerFactory(cancellationBridge)
        // Application interceptors run in the order added: user agent, then the proxy, then the
        // relaxed timeout, then any that ProviderRouter.installInterceptors adds. The gzip network
        // interceptor runs only on requests that actually go to the network.
        builder.addInterceptor(userAgentInterceptor)
        builder.addInterceptor(ProxyInterceptor(ProxyHttpClient(), cancellationBridge, ThrottleRegistry.INSTANCE))
        builder.addInterceptor(relaxedTimeoutInterceptor)
        ProviderRouter.installInterceptors(builder)
        builder.addNetworkInterceptor(gzipJsonInterceptor)
        builder.connectTimeout(30L, TimeUnit.SECONDS)
        builder.readTimeout(30L, TimeUnit.SECONDS)
        builder.writeTimeout(30L, TimeUnit.SECONDS)
        builder.connectionPool(poolLarge)
        builder.dns(getDnsResolver())
        builder.retryOnConnectionFailure(true)
        // Checked only when the client is built. The client is then kept, so setting appContext
        // later does not add a cache.
        appContext?.let { builder.cache(getHttpCache(it)) }
        return builder.build()
    }

    private fun buildLightClient(): okhttp3.OkHttpClient {
        // No dispatcher or event listener is set, so OkHttp's default dispatcher limits apply;
        // reads may stay idle up to 180 s, and responses are never disk-cached.
        val builder = okhttp3.OkHttpClient.Builder()
        builder.addInterceptor(userAgentInterceptor)
        ProviderRouter.installInterceptors(builder)
        builder.connectionPool(poolSmall)
        builder.followRedirects(true)
        builder.followSslRedirects(true)
        builder.retryOnConnectionFailure(true)
        builder.dns(getDnsResolver())
        builder.connectTimeout(10L, TimeUnit.SECONDS)
        builder.readTimeout(180L, TimeUnit.SECONDS)
        builder.writeTimeout(20L, TimeUnit.SECONDS)
        builder.cache(null)
        return builder.build()
    }

    private fun buildFallbackClient(): okhttp3.OkHttpClient {
        // One policy per built client, shared by the application-side ResponseHandler, the
        // network-side ResponseHandler and the HostPolicyDns below.
        val hostPolicy = HostPolicy.createPolicy()
        val relaxedTimeoutInterceptor = RelaxedTimeoutInterceptor()
        val builder = okhttp3.OkHttpClient.Builder()
        builder.dispatcher(dispatcherAlt)
        builder.eventListenerFactory(TrafficInterceptor)
        // Application interceptors run in this order for each call, with CALL_GUARD outermost and
        // TrustPolicy.trustAuth innermost, all before OkHttp's own retry, redirect, cache and
        // connect steps.
        builder.addInterceptor(HttpInterceptor.CALL_GUARD)
        builder.addInterceptor(ResponseHandler(hostPolicy, 0))
        builder.addInterceptor(HttpInterceptor(2))
        builder.addInterceptor(InstallIdInterceptor)
        builder.addInterceptor(userAgentInterceptor)
        builder.addInterceptor(relaxedTimeoutInterceptor)
        builder.addInterceptor(HttpInterceptor.CLOCK_CHECK)
        builder.addInterceptor(RetryInterceptor)
        builder.addInterceptor(TrustPolicy.trustAuth)
        builder.addNetworkInterceptor(ResponseHandler(hostPolicy, 1))
        builder.addNetworkInterceptor(TrustPolicy.trustHeads)
        builder.addNetworkInterceptor(gzipJsonInterceptor)
        TrustPolicy.configureClient(builder)
        builder.connectTimeout(20L, TimeUnit.SECONDS)
        builder.readTimeout(30L, TimeUnit.SECONDS)
        builder.writeTimeout(30L, TimeUnit.SECONDS)
        // Bounds the whole call, redirects and retries included, on top of the per-phase connect,
        // read and write limits.
        builder.callTimeout(60L, TimeUnit.SECONDS)
        builder.connectionPool(poolMedium)
        builder.dns(HostPolicyDns(getDnsResolver(), hostPolicy))
        builder.followRedirects(true)
        builder.followSslRedirects(true)
        builder.retryOnConnectionFailure(true)
        builder.cookieJar(okhttp3.CookieJar.NO_COOKIES)
        builder.cache(null)
        return builder.build()
    }

    /**
     * Reads and writes the shared CachedDns's resolver flag. Writing the current value does
     * nothing, and turning the flag off also clears that resolver's caches. The new value is saved
     * with apply() and any failure is swallowed, so the value in memory and the stored value can
     * disagree.
     */
    var rescueEnabled: Boolean
        get() = getDnsResolver().resolver.enabled
        set(value) {
            val rescue = getDnsResolver().resolver
            if (rescue.enabled != value) {
                rescue.enabled = value
                if (!value) rescue.clearCaches()
                appContext?.runCatching {
                    getSharedPreferences("primehub_dns_rescue", Context.MODE_PRIVATE).edit()
                        .putBoolean("enabled", value)
                        .apply()
                }
            }
        }

    /**
     * Subtracts counts already reported from the live counters, clamped at zero. A counter at 7
     * drops to 0 when 10 was reported and to 4 when 3 was reported, and a negative report
     * subtracts nothing. Counters missing from the map are left alone, and the result is
     * persisted.
     */
    fun applyRemoteUsage(sent: Map<String, Long>) {
        val counters = getDnsResolver().stats
        counters.counterEntries().forEach { (key, atomic) ->
            val value = sent[key] ?: return@forEach
            if (key == "espera_max_ms") {
                // Reset to 0 only if it still equals the reported value, so a larger maximum
                // recorded since the report survives.
                atomic.compareAndSet(value, 0L)
                return@forEach
            }
            atomic.addAndGet(-value.coerceAtMost(atomic.get()).coerceAtLeast(0L))
        }
        persistStats()
    }

    /**
     * Trims and lowercases with Locale.ROOT before matching, so " Open DNS " maps to OPENDNS.
     * Null, blank and unknown names all give SYSTEM, and BUILT_IN is never returned.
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

    /**
     * The mode and the reset change synchronously on the caller's thread. The refresh of all
     * entries runs later on scope, and only when the provider actually changed.
     */
    fun setDnsProvider(provider: CacheKey) {
        val resolver = getDnsResolver()
        val changed: Boolean
        if (provider == resolver.mode) {
            changed = false
        } else {
            resolver.mode = provider
            resolver.reset()
            changed = true
        }
        scope.launch {
            if (changed) getDnsResolver().refreshAll(dohOnly = true, cleanCache = true)
        }
    }

    fun warmHostname(hostname: String) {
        val resolver = getDnsResolver()
        val provider = resolver.mode
        if (hostname.isBlank() || provider == CacheKey.SYSTEM || hostname.equals("localhost", ignoreCase = true)) return
        // IPv4 literals (only digits and dots) need no lookup
        if (hostname.all { it.isDigit() || it == '.' }) return
        // IPv6 literals
        if (hostname.contains(':')) return
        val key = hostname.lowercase(Locale.ROOT)
        val now = resolver.clock()
        if (now < resolver.fallbackUntil) return
        val entry = resolver.cache[key]
        // A missing entry counts as expiring at 0, so it is always looked up. With expiresAtMs
        // 5000, a clock of 4000 skips the lookup and a clock of 5000 starts one.
        if ((entry?.expiresAtMs ?: 0L) > now) return
        resolver.startLookup(hostname, key, provider)
    }

    /**
     * The number of idle connections kept per pool, each held up to 5 minutes: 32 for the main
     * client, 12 for the fallback client, 16 for the light client and 2 shared by every DoH
     * client.
     */
    @JvmField val poolLarge = okhttp3.ConnectionPool(32, 5L, TimeUnit.MINUTES)
    @JvmField val poolMedium = okhttp3.ConnectionPool(12, 5L, TimeUnit.MINUTES)
    @JvmField val poolSmall = okhttp3.ConnectionPool(16, 5L, TimeUnit.MINUTES)
    @JvmField val poolTiny = okhttp3.ConnectionPool(2, 5L, TimeUnit.MINUTES)

    fun clearHttpCache() {
        // Creates the cache first if none exists yet but appContext is set; with neither, nothing
        // happens.
        val cache = httpCache ?: appContext?.let { getHttpCache(it) } ?: return
        // Eviction runs on its own thread, so this returns before the cache is empty, and any
        // failure is swallowed.
        Thread({ runCatching { cache.evictAll() } }, "limpa-cache-http").start()
    }

    fun buildErrorResponse(msg: String, resp: okhttp3.Response): okhttp3.Response {
        // Backslashes are escaped before quotes, so a"b comes out as a\"b; the other order would
        // give a\\"b.
        val safeMsg = msg.replace("\\", "\\\\").replace("\"", "\\\"")
        val json = "{\"success\":false,\"status_message\":\"$safeMsg\"}"
        val body = json.toResponseBody("application/json; charset=utf-8".toMediaType())
        val builder = resp.newBuilder()
        builder.code(502)
        builder.message("Invalid compressed API response")
        // The new body is plain JSON of a different length, so the old encoding and length headers
        // must not describe it.
        builder.removeHeader("Content-Encoding")
        builder.removeHeader("Content-Length")
        builder.body(body)
        return builder.build()
    }

    /**
     * Each call makes a new client with its own dispatcher and connection pool. getApiClient keeps
     * the first one, so direct callers get an independent client.
     */
    fun buildApiClient(): okhttp3.OkHttpClient {
        val apiDispatcher = okhttp3.Dispatcher()
        apiDispatcher.maxRequests = 12
        apiDispatcher.maxRequestsPerHost = 8
        val builder = okhttp3.OkHttpClient.Builder()
        builder.dispatcher(apiDispatcher)
        builder.addNetworkInterceptor(TrustPolicy.trustHeads)
        TrustPolicy.configureClient(builder)
        builder.connectTimeout(10L, TimeUnit.SECONDS)
        builder.readTimeout(10L, TimeUnit.SECONDS)
        builder.writeTimeout(10L, TimeUnit.SECONDS)
        builder.connectionPool(okhttp3.ConnectionPool(8, 5L, TimeUnit.MINUTES))
        builder.dns(getDnsResolver())
        builder.retryOnConnectionFailure(true)
        return builder.build()
    }

    fun buildDohResolver(dohUrl: String, dohHost: String, bootstrapAddresses: List<InetAddress>): okhttp3.dnsoverhttps.DnsOverHttps {
        val builder = okhttp3.OkHttpClient.Builder()
        // The DoH server's own name is answered from the bootstrap addresses, as okhttp's BootstrapDns does.
        builder.dns(object : okhttp3.Dns {
            override fun lookup(hostname: String): List<InetAddress> {
                // Any other name, such as a redirect target, fails with UnknownHostException, so
                // DoH traffic only reaches dohHost.
                if (hostname != dohHost) throw java.net.UnknownHostException("BootstrapDns called for $hostname instead of $dohHost")
                return bootstrapAddresses
            }
        })
        builder.cache(null)
        builder.connectionPool(poolTiny)
        val dohDispatcher = okhttp3.Dispatcher()
        dohDispatcher.maxRequests = 16
        dohDispatcher.maxRequestsPerHost = 8
        builder.dispatcher(dohDispatcher)
        builder.connectTimeout(2L, TimeUnit.SECONDS)
        builder.readTimeout(2L, TimeUnit.SECONDS)
        builder.writeTimeout(2L, TimeUnit.SECONDS)
        builder.callTimeout(3L, TimeUnit.SECONDS)
        val client = builder.build()
        val url = dohUrl.toHttpUrl()
        val addresses = bootstrapAddresses.toTypedArray()
        val bootstrapHosts = addresses.copyOf().toList()
        return okhttp3.dnsoverhttps.DnsOverHttps.Builder()
            .client(client)
            .url(url)
            .bootstrapDnsHosts(bootstrapHosts)
            .build()
    }

    /**
     * Names that fail to resolve are skipped, so the list may be shorter or empty. Order follows
     * the arguments. IP literals parse without a DNS lookup. The "app.dns.HttpClients.bootstrap"
     * setting, where given, stands for every bootstrap address (every test run points it at this machine).
     */
    fun resolveHosts(vararg hosts: String): ArrayList<InetAddress> {
        val result = ArrayList<InetAddress>()
        // When the property is set, its single value replaces the whole argument list, so the
        // result holds at most one address.
        for (host in System.getProperty("app.dns.HttpClients.bootstrap")?.let { arrayOf(it) } ?: hosts) {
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

    @JvmStatic
    fun persistStats() {
        val context = appContext ?: return
        runCatching {
            // clear() comes first, so keys absent from the current snapshot are removed rather
            // than left with stale values. apply() writes asynchronously, and runCatching swallows
            // failures.
            val editor = context.getSharedPreferences("primehub_dns_stats", Context.MODE_PRIVATE).edit().clear()
            getDnsResolver().stats.snapshot().forEach { (key, value) -> editor.putLong(key, value) }
            editor.apply()
        }
    }
}
