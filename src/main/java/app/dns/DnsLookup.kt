/*
 * Tracks one DNS lookup fanned out to several targets, with one shared countdown per target in
 * pending. Each onResult call feeds setResult or keeps the first IPv6-only answer as a fallback.
 * The last call runs complete, which publishes that fallback, leaves service.inFlight and may
 * block the host. Callers wait in await on the latch.
 */
package app.dns

import java.io.InterruptedIOException
import java.net.Inet4Address
import java.net.InetAddress
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/** Uma consulta em voo. */
class DnsLookup(
    val service: DnsResolver2,
    val hostname: String,
    val key: String,
    val epoch: Int,
    targets: List<CacheKey>
) {
    val done = CountDownLatch(1)
    val startTime = service.clock()
    /**
     * Starts at the number of targets; reaching zero in onResult triggers complete exactly once.
     */
    val pending = AtomicInteger(targets.size)
    val started = AtomicBoolean(false)

    @Volatile var addresses: List<InetAddress>? = null
    @Volatile var source: CacheKey? = null
    @Volatile var finished = false
    @Volatile var useRescue = false
    @Volatile var rescued = false
    @Volatile var ipv6OnlyAnswer: Pair<CacheKey, List<InetAddress>>? = null

    /** Espera a resposta dentro do prazo, verificando o cancelamento a cada 50 ms no máximo. */
    fun await(timeoutMs: Long, cancelled: () -> Boolean): List<InetAddress>? {
        // The deadline counts from startTime, so with startTime 1000, timeoutMs 5000 and clock
        // 3000 only 3000 ms remain.
        val timeoutNs = System.nanoTime() +
            TimeUnit.MILLISECONDS.toNanos(
                (startTime + timeoutMs - service.clock()).coerceAtLeast(0L)
            )
        try {
            while (addresses == null && !finished && !cancelled()) {
                val nextTimeout = timeoutNs - System.nanoTime()
                val remainingMs = TimeUnit.NANOSECONDS.toMillis(nextTimeout)
                if (remainingMs <= 0L) break
                // Short slices let cancelled() be rechecked even when nothing counts the latch
                // down.
                done.await(minOf(remainingMs, 50L), TimeUnit.MILLISECONDS)
            }
        } catch (_: InterruptedException) {
            Thread.currentThread().interrupt()
            throw InterruptedIOException("DNS interrompido")
        }
        return addresses
    }

    fun onResult(
        origin: CacheKey,
        result: List<InetAddress>,
        rescue: Boolean
    ) {
        if (rescue) rescued = true
        val ordered = DnsUtils.preferIpv4(result)
        when {
            // Any IPv4 address wins at once; an IPv6-only list is held back until every target has
            // answered.
            ordered.any { it is Inet4Address } -> setResult(origin, ordered)
            ordered.isNotEmpty() && ipv6OnlyAnswer == null -> ipv6OnlyAnswer = Pair(origin, ordered)
        }
        if (pending.decrementAndGet() == 0) complete()
    }

    fun complete() {
        // complete can count the latch down after setResult did; CountDownLatch ignores the extra
        // call.
        if (addresses == null) ipv6OnlyAnswer?.let { setResult(it.first, it.second) }
        finished = true
        // Removes the entry only if it still maps to this lookup.
        val wasInFlight = service.inFlight.remove(key, this)
        done.countDown()
        // Blocks only when the lookup failed, no newer generation began, this lookup still owned
        // the slot and no fresh entry exists.
        if (addresses == null && epoch == service.generation.get() &&
            wasInFlight && service.getFreshEntry(key) == null
        ) {
            val now = service.clock()
            if (!rescued) {
                if (service.blockedUntil <= now) {
                    service.logger(
                        "DNS: nenhum DNS de resgate alcançável; resgate em pausa por 60 s"
                    )
                }
                service.blockedUntil = now + 60000L
            }
            // A rescued failure blocks the host for 300 s, otherwise for 60 s.
            service.blockHost(
                if (rescued) 300000L else 60000L,
                key
            )
        }
    }

    fun setResult(origin: CacheKey, result: List<InetAddress>) {
        // Unsynchronized check skips the lock once a result exists; the locked recheck keeps only
        // the first result.
        if (addresses != null) return
        val changed = synchronized(this) {
            if (addresses != null) false
            else {
                addresses = result
                source = origin
                true
            }
        }
        if (changed) {
            done.countDown()
            if (useRescue && service.cache.get(key) == null) {
                service.cacheResult(key, result, FetchPolicy.FAILURE, emptySet(), epoch)
            }
        }
    }
}
