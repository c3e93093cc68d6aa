/*
 * call first refuses to work while the resolver clock is earlier than fallbackUntil. It then takes
 * or builds the Dns for the provider in recentLookups and looks the host up. Each outcome goes
 * into the stats counters and into cacheResult under the given generation. Successful results are
 * returned after local-network filtering and IPv4-first ordering.
 */
package app.dns;

import app.ui.AppUtils;

import app.envelope.NonRetryableException;

import java.util.concurrent.ConcurrentHashMap;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import okhttp3.Dns;

/**
 * Resolves one host through the given DNS provider and records the result in the resolver's
 * cache and statistics.
 */
public final class DnsLookupTask implements Callable {
    public final CachedDns resolver;
    public final CacheKey provider;
    public final String host;
    public final String normalizedHost;
    /**
     * Generation number passed unchanged to cacheResult or enableSystemFallback with every
     * outcome.
     */
    public final int generation;

    public DnsLookupTask(CachedDns resolver, CacheKey provider, String host, String normalizedHost, int generation) {
        this.resolver = resolver;
        this.provider = provider;
        this.host = host;
        this.normalizedHost = normalizedHost;
        this.generation = generation;
    }

    @Override
    public final Object call() throws NonRetryableException, InterruptedIOException, UnknownHostException {
        CachedDns resolver = this.resolver;
        CacheKey provider = this.provider;
        String host = this.host;
        String normalizedHost = this.normalizedHost;
        int generation = this.generation;
        // The NonRetryableException is thrown before any lookup or stats change, so a paused
        // provider leaves the cache untouched.
        if (((Number) resolver.clock.invoke()).longValue() < resolver.fallbackUntil) {
            throw new NonRetryableException("provedor de DNS em pausa");
        }
        List resolved;
        try {
            ConcurrentHashMap lookups = resolver.recentLookups;
            Object dns = lookups.get(provider);
            if (dns == null) {
                dns = resolver.config.invoke(provider);
                // Two tasks may build a resolver for the same provider; putIfAbsent keeps the first
                // one and both use it.
                Object existing = lookups.putIfAbsent(provider, dns);
                if (existing != null) {
                    dns = existing;
                }
            }
            resolved = ((Dns) dns).lookup(host);
        } catch (Exception e) {
            // An UnknownHostException without an IOException cause counts as an unknown host and
            // caches a null result. Any other exception, including an UnknownHostException that
            // wraps an IOException, counts as a failure and enables system fallback. Either way,
            // the exception is rethrown.
            if (e instanceof UnknownHostException && !(((UnknownHostException) e).getCause() instanceof IOException)) {
                resolver.stats.unknownHosts.incrementAndGet();
                resolver.cacheResult(normalizedHost, null, generation);
            } else {
                resolver.stats.failures.incrementAndGet();
                resolver.enableSystemFallback(provider, generation);
            }
            throw e;
        }

        // Local-network answers are dropped
        List filtered = new ArrayList<>();
        for (Object candidate : (Iterable) resolved) {
            if (!AppUtils.isLocalNetworkAddress((InetAddress) candidate)) {
                filtered.add(candidate);
            }
        }
        // If every answer was a local-network address, the host is cached as null and an empty
        // list is returned instead of throwing.
        if (filtered.isEmpty()) {
            resolver.stats.emptyResults.incrementAndGet();
            resolver.cacheResult(normalizedHost, null, generation);
            return EmptyList.INSTANCE;
        }
        resolver.stats.successes.incrementAndGet();

        // IPv4 addresses go first when both families are present
        ArrayList ipv4 = new ArrayList<>();
        for (Object candidate : filtered) {
            if (candidate instanceof Inet4Address) {
                ipv4.add(candidate);
            }
        }
        // Reordering happens only for mixed results, and order within each family is kept. For
        // example, [v6a, v4a, v6b, v4b] becomes [v4a, v4b, v6a, v6b]. Lists that are all IPv4 or
        // all IPv6 pass through as they are.
        if (!ipv4.isEmpty() && ipv4.size() != filtered.size()) {
            ArrayList others = new ArrayList<>();
            for (Object candidate : filtered) {
                if (!((InetAddress) candidate instanceof Inet4Address)) {
                    others.add(candidate);
                }
            }
            filtered = CollectionsKt.plus(ipv4, others);
        }
        resolver.cacheResult(normalizedHost, filtered, generation);
        return filtered;
    }
}
