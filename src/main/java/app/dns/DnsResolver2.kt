/*
 * Resolves public hostnames through a caller-supplied fallback resolver, and races a rescue query
 * against the other configured providers when that resolver is slow, fails or returns only
 * block-style addresses. lookup is the entry point: it serves fresh cache entries, runs the
 * fallback on lookupExecutor through resolveOnExecutor, and turns to fallbackLookup and
 * collectQueryResult when needed. Rescue queries are DnsLookup objects shared per host in inFlight
 * and fed by queryExecutor. Results reach cache through cacheResult, which checks the generation
 * counter so nothing from before clearCaches is stored again. blockedHosts and blockedUntil keep
 * one host, or all hosts, off the rescue path until their time passes.
 */
package app.dns

import app.database.DatabaseUtils
import com.zenvaria.tv.data.repository.NamedThreadFactory
import com.zenvaria.tv.data.repository.RepositoryHelpers
import java.io.IOException
import java.io.InterruptedIOException
import java.net.Inet4Address
import java.net.InetAddress
import java.net.UnknownHostException
import java.util.Locale
import java.util.concurrent.Callable
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutionException
import java.util.concurrent.ExecutorService
import java.util.concurrent.FutureTask
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicInteger

/**
 * Cache e resgate de DNS próprio, usado apenas para hosts públicos.
 */
class DnsResolver2(
    val context: (CacheKey) -> okhttp3.Dns,
    val clock: () -> Long,
    val logger: Function1<String, Unit>,
    val healthListener: Function1<Boolean, Unit>,
) {
    /**
     * Global cutoff time: while clock() is below it, lookup, resolveOnExecutor and fallbackLookup
     * start no rescue queries; clearCaches resets it to 0.
     */
    @Volatile
    var blockedUntil: Long = 0L

    val providers: List<CacheKey> = defaultProviders

    /**
     * Runs one BackgroundTask per rescue provider: six fixed threads with an unbounded queue, and
     * core threads may time out after 30 s idle, so the pool can shrink to none.
     */
    val queryExecutor: ExecutorService = ThreadPoolExecutor(
        6, 6, 30L, TimeUnit.SECONDS,
        LinkedBlockingQueue(), NamedThreadFactory(AtomicInteger(), 3),
    ).apply { allowCoreThreadTimeOut(true) }

    /**
     * Runs the fallback resolver. With a SynchronousQueue nothing waits in line, so once 16 tasks
     * are busy execute throws RejectedExecutionException and resolveOnExecutor calls fallback on
     * the caller's thread instead.
     */
    val lookupExecutor: ExecutorService = ThreadPoolExecutor(
        0, 16, 30L, TimeUnit.SECONDS,
        SynchronousQueue(), NamedThreadFactory(AtomicInteger(), 2),
    )

    /**
     * How long resolveOnExecutor waits on the fallback before it brings in a rescue query.
     */
    val taskTimeoutMs = 1000L
    /**
     * Both the age up to which getOrStartQuery reuses an in-flight rescue query and how long
     * collectQueryResult waits for one.
     */
    val raceWindowMs = 2000L

    @Volatile
    var enabled = true

    /**
     * Keyed by lower-cased hostname. Each AddressBook's createdAtMs is read as its expiry time and
     * lastUsedAtMs as the time the next background renewal is due.
     */
    val cache = ConcurrentHashMap<String, AddressBook>()
    /**
     * Holds one shared rescue query per host key, so concurrent callers join the same DnsLookup.
     */
    val inFlight = ConcurrentHashMap<String, DnsLookup>()
    /**
     * Maps a host key to the clock time until which it stays off the rescue path.
     */
    val blockedHosts = ConcurrentHashMap<String, Long>()
    val pendingLookups = ConcurrentHashMap<String, Long>()
    val resolvedCache = ConcurrentHashMap<String, Long>()
    /**
     * Bumped by clearCaches. Lookups capture it when they start, and cacheResult refuses to store
     * once it has moved on.
     */
    val generation = AtomicInteger()

    /**
     * Turns the rescue off and drops its state, as HttpClients.rescueEnabled does when it is set
     * to false (the app calls it at start when the saved setting is off).
     */
    fun disable() {
        enabled = false
        clearCaches()
    }

    /** Descarta caches e consultas em andamento e invalida a geração atual. */
    fun clearCaches() {
        // Incremented before the maps are cleared, so lookups already running see a changed
        // generation and do not put their results back.
        generation.incrementAndGet()
        cache.clear()
        inFlight.clear()
        blockedHosts.clear()
        pendingLookups.clear()
        resolvedCache.clear()
        blockedUntil = 0L
    }

    /** Os endereços do resgate também não conectaram: tira o host do resgate por 60 s e sinaliza a falha. */
    fun handleUnreachable(hostname: String, key: String, entry: AddressBook) {
        // The two-argument remove drops the entry only if it is still the one that failed, leaving
        // a newer replacement alone.
        cache.remove(key, entry)
        blockHost(60_000L, key)
        healthListener(false)
        val message = ("DNS " + DnsUtils.hashHostname(hostname) +
            ": o endereço do resgate também não conecta; fora do resgate por 60 s"
        )
        logger(message)
    }

    fun isBlocked(key: String): Boolean {
        val blockedMs = blockedHosts[key]
        if (blockedMs != null) {
            if (blockedMs > clock()) {
                return true
            }
            // The block has expired. It is removed with its expected value so that a block set
            // again concurrently is not lost.
            blockedHosts.remove(key, blockedMs)
        }
        return false
    }

    /**
     * Returns addresses for hostname. current is the provider in use and is left out of rescue
     * queries; fallback is the normal resolver. Non-public names, and any name while the resolver
     * is disabled, go straight to fallback.
     */
    public fun lookup(hostname: String, current: CacheKey, fallback: () -> List<InetAddress>): List<InetAddress> {
        if (!enabled || !DnsUtils.isPublicHostname(hostname)) {
            return fallback()
        }
        val locale = Locale.ROOT
        val key = DatabaseUtils.toLowerCaseLocale(locale, "ROOT", hostname, locale, "toLowerCase(...)")
        // Captured before any work, so results are cached only if clearCaches has not run in the
        // meantime.
        val gen = generation.get()
        val now = clock()
        val cached = cache[key]
        val addresses: List<InetAddress> = run block@{
            if (cached != null) {
                // Fresh entry. If its renewal time has passed, that time moves 5 min ahead so only
                // one renewal starts per window. Unless rescue is blocked globally, a rescue query
                // is then started or joined and handed to a daemon thread along with the entry.
                // Either way the cached addresses are returned at once.
                if (cached.createdAtMs > now) {
                    if (cached.lastUsedAtMs <= now) {
                        cached.lastUsedAtMs = clock() + 300_000L
                        if (clock() >= blockedUntil) {
                            val query = getOrStartQuery(hostname, key, current)
                            val thread = Thread(
                                RescueRenewal(this, cached, key, query),
                                "dns-resgate-renova"
                            )
                            thread.isDaemon = true
                            thread.start()
                        }
                    }
                    return@block cached.addresses
                }
                // The entry has expired; only this exact instance is removed.
                cache.remove(key, cached)
            }
            val fetched = try {
                resolveOnExecutor(hostname, key, current, fallback, gen)
            } catch (q: HostResolutionException) {
                throw q.original
            } catch (e: UnknownHostException) {
                // The fallback reported the name as unknown, so cache or a rescue query is tried
                // next; the error is rethrown if neither yields addresses.
                return@block fallbackLookup(hostname, key, current, "falha", gen) ?: throw e
            }
            if (fetched.isNotEmpty()) {
                // Só recorre ao resgate quando todos os endereços parecem de bloqueio.
                for (address in fetched) {
                    if (!address.isAnyLocalAddress && !address.isLoopbackAddress) {
                        if (address !is Inet4Address) {
                            return@block fetched
                        }
                        val octets = address.address
                        val firstOctet = octets[0].toInt() and 0xff
                        if (firstOctet != 0) {
                            if (firstOctet == 146 && (octets[1].toInt() and 0xff) == 112 && (octets[2].toInt() and 0xff) == 61) {
                                val lastOctet = octets[3].toInt() and 0xff
                                if (104 <= lastOctet && lastOctet < 111) {
                                    continue
                                }
                            }
                            return@block fetched
                        }
                    }
                }
                // If the rescue finds nothing, the block-style answer is returned unchanged.
                val list = fallbackLookup(hostname, key, current, "bloqueio", gen)
                if (list != null) {
                    return@block list
                }
            }
            fetched
        }
        // Each address is rebuilt with the requested hostname, so results carry that name whatever
        // name the cached or rescued object held.
        return addresses.map { InetAddress.getByAddress(hostname, it.address) }
    }

    /**
     * Stores list for key and returns true when it was stored. It refuses when disabled, when gen
     * differs from the current generation, or when the host is blocked. RACE entries expire in 5
     * min, with renewal due at expiry; other policies expire in 30 min, with renewal due after 5
     * min. Example: at now=1,000,000, a FAILURE entry expires at 2,800,000 and is due for renewal
     * at 1,300,000.
     */
    fun cacheResult(
        key: String,
        list: List<InetAddress>,
        policy: FetchPolicy,
        set: Set<InetAddress>,
        gen: Int,
    ): Boolean {
        if (!enabled || gen != generation.get() || isBlocked(key)) {
            return false
        }
        val now = clock()
        // Size cap: reaching 512 entries empties the whole map rather than evicting a single
        // entry.
        if (cache.size >= 512) {
            cache.clear()
        }
        val entry: AddressBook
        if (policy == FetchPolicy.RACE) {
            val expiresAtMs = now + 300_000L
            entry = AddressBook(list, expiresAtMs, expiresAtMs, set, policy)
        } else {
            entry = AddressBook(list, 1_800_000L + now, now + 300_000L, set, policy)
        }
        cache[key] = entry
        // Checked again after the put because clearCaches may run between the first check and the
        // store; in that case only this entry is removed.
        if (enabled && gen == generation.get()) {
            return true
        }
        cache.remove(key, entry)
        return false
    }

    /**
     * Returns the rescue query for key, reusing one started less than raceWindowMs ago. Otherwise
     * it builds a new query over every provider except current, or over all providers if that
     * leaves none, and submits one task per provider.
     */
    fun getOrStartQuery(hostname: String, key: String, current: CacheKey?): DnsLookup {
        val existing = inFlight[key]
        if (existing != null) {
            if (clock() - existing.startTime < raceWindowMs) {
                return existing
            }
            inFlight.remove(key, existing)
        }
        val others = ArrayList<CacheKey>()
        for (provider in providers) {
            if (provider != current) {
                others.add(provider)
            }
        }
        val queried: List<CacheKey> = if (others.isNotEmpty()) others else providers
        val created = DnsLookup(this, hostname, key, generation.get(), queried)
        // If another thread registered a query first, that query is returned and this one is never
        // started.
        val raced = inFlight.putIfAbsent(key, created)
        if (raced != null) {
            return raced
        }
        // With no providers there is nothing to wait for, so the query is completed at once.
        if (queried.isEmpty()) {
            created.complete()
            return created
        }
        for (provider in queried) {
            try {
                queryExecutor.execute(RescueQuery(created, provider))
            } catch (_: RejectedExecutionException) {
                // A rejected submission is reported as an empty, unsuccessful result for that
                // provider, so the query can still finish.
                created.onResult(provider, emptyList(), false)
            }
        }
        return created
    }

    /**
     * Same 512 cap as cache: a full map is cleared before the new block is added.
     */
    fun blockHost(ms: Long, key: String) {
        if (blockedHosts.size >= 512) {
            blockedHosts.clear()
        }
        blockedHosts[key] = clock() + ms
    }

    /**
     * Runs fallback on lookupExecutor and waits up to taskTimeoutMs. On timeout, unless rescue is
     * blocked, it returns a fresh cache entry, or starts a rescue query and polls every 25 ms.
     * Whichever arrives first is returned: the fallback result, a fresh cache entry, or rescue
     * addresses, which are cached as RACE.
     */
    fun resolveOnExecutor(
        hostname: String,
        key: String,
        current: CacheKey?,
        fallback: () -> List<InetAddress>,
        gen: Int,
    ): List<InetAddress> {
        val task = FutureTask(Callable { fallback() })
        try {
            lookupExecutor.execute(task)
        } catch (_: RejectedExecutionException) {
            return fallback()
        }
        try {
            return task.get(taskTimeoutMs, TimeUnit.MILLISECONDS)
        } catch (_: TimeoutException) {
            // Rescue applies only when no block is active; otherwise control falls through to
            // awaitTask below.
            if (clock() >= blockedUntil && !isBlocked(key)) {
                val cached = getFreshEntry(key)
                if (cached != null) {
                    return cached.addresses
                }
                val query = getOrStartQuery(hostname, key, current)
                while (true) {
                    try {
                        return task.get(25L, TimeUnit.MILLISECONDS)
                    } catch (_: TimeoutException) {
                        val fresh = getFreshEntry(key)
                        if (fresh != null) {
                            return fresh.addresses
                        }
                        val finished = query.finished
                        val partial = query.addresses
                        if (partial != null) {
                            // started works as a once-only flag: whichever path flips it first
                            // emits the health signal and the log line for this query.
                            if (query.started.compareAndSet(false, true)) {
                                healthListener(true)
                                val hashedHost = DnsUtils.hashHostname(hostname)
                                val source = query.source
                                logger(
                                    RepositoryHelpers.joinFiveStrings(
                                        "DNS ", hashedHost, ": o DNS em uso demorou; ",
                                        if (source != null) DnsUtils.providerName(source) else null, " respondeu antes"
                                    )
                                )
                            }
                            cacheResult(key, partial, FetchPolicy.RACE, emptySet(), gen)
                            return partial
                        }
                        // The rescue ended with no addresses, so the fallback alone is awaited. An
                        // UnknownHostException there is wrapped in HostResolutionException so that
                        // lookup rethrows it without another rescue attempt.
                        if (finished) {
                            try {
                                return awaitTask(task, hostname)
                            } catch (e2: UnknownHostException) {
                                if (query.started.compareAndSet(false, true)) {
                                    healthListener(false)
                                    logger("DNS " + DnsUtils.hashHostname(hostname) + ": falha do DNS em uso e nenhum outro DNS achou o nome")
                                }
                                throw HostResolutionException(e2)
                            }
                        }
                    } catch (e1: ExecutionException) {
                        // The fallback failed during polling. Errors other than an unknown host
                        // propagate; an unknown host waits for the rescue result and is wrapped if
                        // the rescue also finds nothing.
                        val e2 = unwrapIOException(e1, hostname)
                        if (e2 !is UnknownHostException) {
                            throw e2
                        }
                        val list = collectQueryResult(query, hostname, key, "falha", gen)
                        if (list == null) {
                            throw HostResolutionException(e2)
                        }
                        return list
                    } catch (_: InterruptedException) {
                        Thread.currentThread().interrupt()
                        throw InterruptedIOException("DNS interrompido")
                    }
                }
            }
            // Blocked, globally or for this host: the code waits for the fallback alone, for up to
            // 30 s.
            return awaitTask(task, hostname)
        } catch (e: ExecutionException) {
            // The fallback failed within the first wait. An UnknownHostException here lets lookup
            // try fallbackLookup.
            throw unwrapIOException(e, hostname)
        } catch (_: InterruptedException) {
            Thread.currentThread().interrupt()
            throw InterruptedIOException("DNS interrompido")
        }
    }

    /**
     * Used after the fallback failed or returned block-style addresses. A fresh cache entry wins;
     * otherwise a rescue query runs unless a block is active. Returns null when nothing is found.
     */
    fun fallbackLookup(
        hostname: String,
        key: String,
        current: CacheKey?,
        reason: String,
        gen: Int,
    ): List<InetAddress>? {
        val fresh = getFreshEntry(key)
        if (fresh != null) {
            return fresh.addresses
        }
        if (clock() >= blockedUntil && !isBlocked(key)) {
            return collectQueryResult(getOrStartQuery(hostname, key, current), hostname, key, reason, gen)
        }
        return null
    }

    /**
     * Waits up to raceWindowMs for the rescue query and reports health and a log line once per
     * query, including the provider that answered and the ms since the query started. A found list
     * is cached as FAILURE.
     */
    fun collectQueryResult(
        query: DnsLookup,
        hostname: String,
        key: String,
        reason: String,
        gen: Int,
    ): List<InetAddress>? {
        query.useRescue = true
        val list = query.await(raceWindowMs) { false }
        val first = query.started.compareAndSet(false, true)
        if (first) {
            healthListener(list != null)
            val message: String
            if (list != null) {
                val hashedHost = DnsUtils.hashHostname(hostname)
                val source = query.source
                val sourceName = if (source != null) DnsUtils.providerName(source) else null
                val elapsedMs = clock() - query.startTime
                message = DatabaseUtils.concatBuilder("DNS ", hashedHost, ": ", reason, " do DNS em uso; ")
                    .append(sourceName).append(" respondeu em ").append(elapsedMs).append(" ms").toString()
            } else {
                message = RepositoryHelpers.joinFiveStrings(
                    "DNS ", DnsUtils.hashHostname(hostname), ": ", reason,
                    " do DNS em uso e nenhum outro DNS achou o nome"
                )
            }
            logger(message)
        }
        if (list != null) {
            val cached = cache[key]
            // Compared by list equality: an equal cached list is not stored again, so its timings
            // are kept.
            if (cached?.addresses != list) {
                cacheResult(key, list, FetchPolicy.FAILURE, emptySet(), gen)
            }
        }
        return list
    }

    /**
     * An entry is fresh when createdAtMs, read as the expiry time, is still in the future. Expired
     * entries are left for lookup to remove.
     */
    fun getFreshEntry(key: String): AddressBook? {
        val entry = cache[key]
        if (entry != null) {
            val now = clock()
            if (entry.createdAtMs > now) {
                return entry
            }
        }
        return null
    }

    companion object {
        public val defaultProviders: List<CacheKey> = listOf(
            CacheKey.CLOUDFLARE,
            CacheKey.GOOGLE,
            CacheKey.QUAD9,
        )

        /**
         * Pulls name/IPv4 pairs out of exception messages when they are followed by a colon and a
         * digit or by " (port"; the lookbehind keeps a match from starting inside a longer name.
         */
        val ipv4HostPattern = Regex("(?<![A-Za-z0-9.-])([A-Za-z0-9.-]+)/(\\d{1,3}(?:\\.\\d{1,3}){3})(?=:\\d|\\s\\(port)")

        /**
         * Same for name/IPv6 pairs, matched only before " (port".
         */
        val ipv6HostPattern = Regex("(?<![A-Za-z0-9.-])([A-Za-z0-9.-]+)/([0-9a-fA-F]*:[0-9a-fA-F:]+)(?=\\s\\(port)")

        /**
         * Final wait on the fallback, capped at 30 s. A timeout becomes UnknownHostException for
         * hostname, and an interruption restores the thread's interrupt flag.
         */
        fun awaitTask(task: FutureTask<List<InetAddress>>, hostname: String): List<InetAddress> {
            try {
                return task.get(30_000L, TimeUnit.MILLISECONDS)
            } catch (_: TimeoutException) {
                throw UnknownHostException(hostname)
            } catch (e: ExecutionException) {
                throw unwrapIOException(e, hostname)
            } catch (_: InterruptedException) {
                Thread.currentThread().interrupt()
                throw InterruptedIOException("DNS interrompido")
            }
        }

        /**
         * An IOException cause is returned as is. Any other cause is wrapped in
         * UnknownHostException for hostname, so callers handle a single exception type.
         */
        fun unwrapIOException(e: ExecutionException, hostname: String): IOException {
            val cause = e.cause
            if (cause is IOException) {
                return cause
            }
            val e1 = UnknownHostException(hostname)
            e1.initCause(cause)
            return e1
        }
    }
}
