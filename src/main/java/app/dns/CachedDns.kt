/*
 * Resolves host names for OkHttp through a selectable provider with a shared answer cache, and
 * falls back to the platform resolver when needed. lookup passes each name to DnsResolver2, with
 * lookupShared as the fallback path. lookupShared serves cached answers, or starts one
 * deduplicated background query per mode and host through startLookup and waits up to three
 * seconds for it. A generation counter, bumped by reset and by refreshAll with cleanCache, lets
 * cacheResult and enableSystemFallback ignore work begun before a reset. After a failed
 * connection, shouldRetryWithSystem and checkRetry decide whether another address is worth a
 * second attempt.
 */
package app.dns

import app.holder.LookupStats
import okhttp3.Dns
import com.zenvaria.tv.data.repository.NamedThreadFactory
import java.io.InterruptedIOException
import java.net.InetAddress
import java.net.UnknownHostException
import java.util.Locale
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutionException
import java.util.concurrent.ExecutorService
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicInteger

class CachedDns(
    val systemDns: Dns,
    @JvmField val config: (CacheKey) -> Dns
) : Dns {

    /**
     * Monotonic milliseconds derived from System.nanoTime, so expiry times and fallback deadlines
     * are unaffected by wall-clock changes; the values only make sense as differences.
     */
    @JvmField val clock: () -> Long = { System.nanoTime() / 1_000_000L }
    /**
     * Four fixed threads with an unbounded queue, so execute rejects only after shutdown;
     * allowCoreThreadTimeOut lets all four exit after 30 s idle.
     */
    val executor: ExecutorService = ThreadPoolExecutor(
        4, 4, 30, TimeUnit.SECONDS, LinkedBlockingQueue(), NamedThreadFactory(AtomicInteger(), 1)
    ).apply { allowCoreThreadTimeOut(true) }
    /**
     * How long lookupShared waits for a background query before switching to the system resolver
     * for 60 s.
     */
    val timeoutMillis = 3000L
    val logger: (String) -> Unit = {}

    @Volatile var mode: CacheKey = CacheKey.SYSTEM
    /**
     * Tasks capture this value when created; a mismatch later marks their result or timeout as
     * belonging to a state that has since been reset.
     */
    val generation = AtomicInteger()
    val cache = ConcurrentHashMap<String, DnsEntry>()
    /**
     * Keyed "MODE|host", so concurrent callers for the same host under the same mode share one
     * task.
     */
    val inFlight = ConcurrentHashMap<String, InflightRequestTask>()
    @JvmField val recentLookups = ConcurrentHashMap<CacheKey, Dns>()
    @JvmField val stats = LookupStats()
    /**
     * Clock deadline before which lookupShared skips the provider; 0 means no fallback is active.
     */
    @JvmField @Volatile var fallbackUntil = 0L

    val resolver = DnsResolver2(
        CacheLookup(this),
        clock,
        logger,
        TrafficCounter(this)
    )

    override fun lookup(hostname: String): List<InetAddress> {
        // Read once, so the resolver and the shared lookup use the same mode even if it changes
        // mid-call.
        val current = mode
        return resolver.lookup(hostname, current) { lookupShared(hostname, current) }
    }

    fun reset() {
        // Incremented before clearing, so results still in flight reach cacheResult with a stale
        // generation and are dropped instead of refilling the emptied cache.
        generation.incrementAndGet()
        cache.clear()
        fallbackUntil = 0L
        resolver.clearCaches()
    }

    /**
     * Called in the background after the provider changed (HttpClients.setDnsProvider, once reset
     * has run): the per-provider resolvers (recentLookups) are dropped so each is built anew on its
     * next use, only the DNS-over-HTTPS ones when [dohOnly] (SYSTEM and BUILT_IN keep theirs), and
     * with [cleanCache] the cached answers and the rescue caches go too.
     */
    fun refreshAll(dohOnly: Boolean, cleanCache: Boolean) {
        for (key in recentLookups.keys) {
            // Removing entries while iterating is allowed on ConcurrentHashMap's weakly consistent
            // key view.
            if (!dohOnly || (key != CacheKey.SYSTEM && key != CacheKey.BUILT_IN)) recentLookups.remove(key)
        }
        if (cleanCache) {
            generation.incrementAndGet()
            cache.clear()
            resolver.clearCaches()
        }
    }

    fun enableSystemFallback(current: CacheKey, generation: Int) {
        // A timeout from before a reset, or one raised under an earlier mode, must not push the
        // current setup onto the system resolver.
        if (generation != this.generation.get() || current != mode) return
        val now = clock()
        // Counts and logs only when fallback begins; later timeouts inside the window just extend
        // it, e.g. a timeout at now=10 000 moves the end to 70 000.
        if (fallbackUntil <= now) {
            stats.fallbacks.incrementAndGet()
            logger("DNS ${current.name.lowercase(Locale.ROOT)} sem resposta: DNS do sistema por 60 s")
        }
        fallbackUntil = now + 60_000L
    }

    fun startLookup(hostname: String, normalizedHost: String, current: CacheKey): InflightRequestTask {
        val key = "${current.name}|$normalizedHost"
        // Fast path: reuse a running task without building a new one.
        inFlight[key]?.let { return it }

        val task = InflightRequestTask(this, current, hostname, normalizedHost, key, generation.get())
        // putIfAbsent settles the race when two callers miss the fast path at once; the loser
        // returns the winner's task.
        val existing = inFlight.putIfAbsent(key, task)
        if (existing != null) return existing

        try {
            executor.execute(task)
        } catch (_: Exception) {
            inFlight.remove(key, task)
            task.cancel(false)
        }
        return task
    }

    fun cacheResult(hostname: String, addresses: List<InetAddress>?, generation: Int) {
        // Drops answers from queries started before the last reset.
        if (generation != this.generation.get()) return
        // Reaching 512 entries empties the whole map rather than evicting one entry. Entries live
        // 300 000 ms; a null list is stored as a negative answer, which lookupShared sends to the
        // system resolver.
        if (cache.size >= 512) cache.clear()
        cache[hostname] = DnsEntry(addresses, clock() + 300_000L)
    }

    fun lookupSystem(hostname: String): List<InetAddress> {
        return try {
            systemDns.lookup(hostname).also { stats.successes.incrementAndGet() }
        } catch (e: UnknownHostException) {
            stats.failures.incrementAndGet()
            throw e
        }
    }

    fun checkRetry(hostname: String, attempted: Set<InetAddress>, success: Boolean) {
        
        if (success) {
            resolver.healthListener(true)
            resolver.logger("DNS ${DnsUtils.hashHostname(hostname)}: a nova tentativa funcionou")
            return
        }
        
        val normalized = hostname.lowercase(Locale.ROOT)
        val entry = resolver.getFreshEntry(normalized)
        // If the cached answer still holds an address that just failed, the entry goes to
        // handleUnreachable instead of being reported as a failed retry.
        if (entry?.addresses?.any { it in attempted } == true) {
            resolver.handleUnreachable(hostname, normalized, entry)
            return
        }
        
        resolver.healthListener(false)
        resolver.logger("DNS ${DnsUtils.hashHostname(hostname)}: a nova tentativa não funcionou")
    }

    fun shouldRetryWithSystem(hostname: String, attempted: Set<InetAddress>, forceExit: () -> Boolean): Boolean {
        val currentMode = mode
        if (!resolver.enabled) return false
        // Only public names that have at least one attempted address qualify, and only while the
        // caller has not asked to stop.
        if (!DnsUtils.isPublicHostname(hostname) || attempted.isEmpty() || forceExit()) return false

        val normalized = hostname.lowercase(Locale.ROOT)
        val currentGeneration = resolver.generation.get()
        val entry = resolver.getFreshEntry(normalized)
        if (entry != null) {
            // An entry sharing a failed address offers nothing new; an entry made up only of
            // untried addresses means a retry is worthwhile.
            if (entry.addresses.any { it in attempted }) {
                resolver.handleUnreachable(hostname, normalized, entry)
                return false
            }
            return true
        }

        val now = resolver.clock()
        if (now < resolver.blockedUntil) return false
        if (resolver.isBlocked(normalized)) return false

        // pendingLookups holds each host's query start time, and resolvedCache holds the same
        // stamp once that query has finished.
        val lastTryMs = resolver.pendingLookups[normalized]
        // A new query starts only after 60 s; e.g. with lastTryMs=1 000 a call at now=40 000 waits
        // for the earlier one, while a call at now=61 000 starts afresh.
        if (lastTryMs == null || now - lastTryMs >= 60_000L) {
            // Both maps are emptied together at 512 hosts, so no finish stamp outlives its start
            // stamp.
            if (resolver.pendingLookups.size >= 512) { resolver.pendingLookups.clear(); resolver.resolvedCache.clear() }
            resolver.pendingLookups[normalized] = now
            try {
                val task = resolver.getOrStartQuery(hostname, normalized, currentMode)
                val result = task.await(resolver.raceWindowMs, forceExit)
                
                val cancelled = forceExit()
                if (cancelled) return false

                if (result == null) {
                    resolver.healthListener(false)
                    resolver.logger("DNS ${DnsUtils.hashHostname(hostname)}: a conexão falhou e nenhum outro DNS respondeu a tempo")
                    return false
                }

                // Keeps only untried addresses, e.g. result [A, B] with attempted {A} leaves [B].
                val fresh = ArrayList<InetAddress>()
                for (item in result) {
                    if (item !in attempted) fresh.add(item)
                }

                val source = task.source
                if (fresh.isEmpty()) {
                    resolver.healthListener(false)
                    resolver.logger("DNS ${DnsUtils.hashHostname(hostname)}: a conexão falhou com o mesmo endereço do ${source?.let { DnsUtils.providerName(it) }}; sem nova tentativa")
                    return false
                }

                // The untried addresses are stored with the CONNECTION policy under the generation
                // read before the query; if the resolver refuses them, no retry is suggested.
                if (!resolver.cacheResult(normalized, fresh.let { it.toList() }, FetchPolicy.CONNECTION, attempted, currentGeneration)) return false
                
                resolver.logger("DNS ${DnsUtils.hashHostname(hostname)}: a conexão falhou; outro endereço pelo ${source?.let { DnsUtils.providerName(it) }}, nova tentativa")
                return true
            } finally {
                // Written in finally with the same start stamp, so waiters see resolvedCache equal
                // to their lastTryMs and stop polling, whether the query succeeded, failed or
                // threw.
                resolver.resolvedCache[normalized] = now
            }
        } else {
            // Another caller started a lookup for this host recently: wait for it to finish.
            if (resolver.resolvedCache[normalized] != lastTryMs) {
                val expectedMs = lastTryMs
                // Waiters allow the query's race window plus 200 ms before giving up.
                val deadlineNs = System.nanoTime() + TimeUnit.MILLISECONDS.toNanos(resolver.raceWindowMs + 200L)
                while (true) {
                    val finishedMs = resolver.resolvedCache[normalized]
                    if (finishedMs != null && finishedMs == expectedMs) break
                    // A changed start stamp means another caller restarted the query, so there is
                    // nothing left to wait for.
                    if (resolver.pendingLookups[normalized] != expectedMs) break
                    if (System.nanoTime() >= deadlineNs) break
                    if (forceExit()) break
                    // Interruption is re-flagged and surfaced as InterruptedIOException, the form
                    // OkHttp's I/O paths expect.
                    try { Thread.sleep(25) } catch (e: InterruptedException) { Thread.currentThread().interrupt(); throw InterruptedIOException("DNS interrompido") }
                }
            }

            if (forceExit()) return false
            // Uses whatever the other caller cached; a retry is suggested only if none of those
            // addresses has been tried.
            val retrySuggestion = resolver.getFreshEntry(normalized) ?: return false
            return retrySuggestion.addresses.none { it in attempted }
        }
    }

    /**
     * The shared resolver's own lookup, the fallback [lookup] hands DnsResolver2 (the lambda
     * merged into CallbackTask as kind 22). Fresh cached answers are served, expired ones dropped;
     * otherwise one lookup per host runs through the chosen provider (startLookup) and is awaited
     * for timeoutMillis. A timeout turns to the system DNS for 60 s (enableSystemFallback); any
     * failure, an empty or negative answer, and the SYSTEM mode, localhost and IP literals go to
     * the system lookup.
     */
    fun lookupShared(hostname: String, mode: CacheKey): List<InetAddress> {
        // localhost and IP literals go straight to the system resolver.
        if (mode != CacheKey.SYSTEM) {
            if (!hostname.equals("localhost", ignoreCase = true)) {
                var index = 0
                while (index < hostname.length) {
                    val ch = hostname[index]
                    if (!Character.isDigit(ch) && ch != '.') {
                        if (hostname.contains(':')) {
                            break
                        }
                        val key = hostname.lowercase(Locale.ROOT)
                        val now = clock()
                        val cached = cache[key]
                        if (cached != null) {
                            // Expired entries are removed with remove(key, cached), so an entry
                            // stored concurrently in the meantime is kept.
                            if (cached.expiresAtMs > now) {
                                return cached.addresses ?: lookupSystem(hostname)
                            }
                            cache.remove(key, cached)
                        }
                        if (now < fallbackUntil) {
                            return lookupSystem(hostname)
                        }
                        // Under an active fallback window the code above returns first, so new
                        // provider queries start only outside it.
                        val task = startLookup(hostname, key, mode)
                        val startedAt = clock()
                        try {
                            @Suppress("UNCHECKED_CAST")
                            val addresses = task.get(timeoutMillis, TimeUnit.MILLISECONDS) as List<InetAddress>
                            stats.record(clock() - startedAt)
                            // An empty answer is treated like no answer and handed to the system
                            // resolver.
                            return if (addresses.isEmpty()) lookupSystem(hostname) else addresses
                        } catch (e: TimeoutException) {
                            stats.record(clock() - startedAt)
                            // The task's own generation is passed, so a timeout that straddles a
                            // reset does not start a fallback.
                            enableSystemFallback(mode, task.generation)
                            return lookupSystem(hostname)
                        } catch (e: ExecutionException) {
                            stats.record(clock() - startedAt)
                            return lookupSystem(hostname)
                        } catch (e: CancellationException) {
                            return lookupSystem(hostname)
                        } catch (e: InterruptedException) {
                            Thread.currentThread().interrupt()
                            // Interruption is re-flagged on the thread and rethrown as an I/O
                            // error rather than answered by the system resolver.
                            throw InterruptedIOException("DNS interrompido")
                        }
                    }
                    index++
                }
            }
        }
        return systemDns.lookup(hostname)
    }
}
