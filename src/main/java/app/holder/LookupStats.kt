package app.holder

import java.util.concurrent.atomic.AtomicLong

/**
 * The shared DNS resolver's counters (CachedDns.stats): lookups that answered, failed, named an
 * unknown host or came back empty (DnsLookupTask), turns to the system DNS (CachedDns), cache hits
 * and misses (CacheLookup's TrafficCounter), and how long lookups waited, by band ([record], the
 * bands HttpClients.tierLabels names) with the longest wait ("espera_max_ms").
 *
 * [snapshot] is what HttpClients saves to "primehub_dns_stats" and probeDns reports, [restore]
 * puts a saved snapshot back on start, and [counterEntries] lets HttpClients.applyRemoteUsage take
 * off what the server has already received.
 */
class LookupStats {
    @JvmField val successes = AtomicLong()
    @JvmField val failures = AtomicLong()
    @JvmField val unknownHosts = AtomicLong()
    @JvmField val emptyResults = AtomicLong()
    @JvmField val fallbacks = AtomicLong()
    @JvmField val hits = AtomicLong()
    @JvmField val misses = AtomicLong()
    @JvmField val under100Ms = AtomicLong()
    @JvmField val under300Ms = AtomicLong()
    @JvmField val under1000Ms = AtomicLong()
    @JvmField val atLeast1000Ms = AtomicLong()
    @JvmField val maxWaitMs = AtomicLong()

    private val counters: Map<String, AtomicLong> = linkedMapOf(
        "sucessos" to successes,
        "falhas" to failures,
        "host_desconhecido" to unknownHosts,
        "respostas_vazias" to emptyResults,
        "dns_do_sistema" to fallbacks,
        "cache_acertos" to hits,
        "cache_faltas" to misses,
        "lt100" to under100Ms,
        "lt300" to under300Ms,
        "lt1000" to under1000Ms,
        "ge1000" to atLeast1000Ms,
        "espera_max_ms" to maxWaitMs,
    )

    /** Counts one lookup that waited [waitMs] in its band and keeps the longest wait. */
    fun record(waitMs: Long) {
        val wait = waitMs.coerceAtLeast(0L)
        when {
            wait < 100L -> under100Ms
            wait < 300L -> under300Ms
            wait < 1000L -> under1000Ms
            else -> atLeast1000Ms
        }.incrementAndGet()
        maxWaitMs.accumulateAndGet(wait, ::maxOf)
    }

    fun counterEntries(): Map<String, AtomicLong> = counters

    fun snapshot(): Map<String, Long> = counters.mapValues { it.value.get() }

    /** Sets each known counter from [saved]; unknown names and negative values are left out. */
    fun restore(saved: Map<String, Long>) {
        for ((name, value) in saved) {
            if (value >= 0L) counters[name]?.set(value)
        }
    }
}
