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
 * Resolves one host through a per-address DNS provider and records the result in the resolver's
 * cache and statistics.
 */
public final class DnsLookupTask implements Callable {
    public final CachedDns resolver;
    public final CacheKey address;
    public final String host;
    public final String label;
    public final int port;

    public DnsLookupTask(CachedDns resolver, CacheKey address, String host, String label, int port) {
        this.resolver = resolver;
        this.address = address;
        this.host = host;
        this.label = label;
        this.port = port;
    }

    @Override
    public final Object call() throws NonRetryableException, InterruptedIOException, UnknownHostException {
        CachedDns resolver = this.resolver;
        CacheKey address = this.address;
        String host = this.host;
        String label = this.label;
        int port = this.port;
        // While the resolver is in a fallback pause, lookups fail at once without reaching any
        // provider.
        if (((Number) resolver.clock.invoke()).longValue() < resolver.fallbackUntil) {
            throw new NonRetryableException("provedor de DNS em pausa");
        }
        List resolved;
        try {
            ConcurrentHashMap lookups = resolver.recentLookups;
            Object dns = lookups.get(address);
            if (dns == null) {
                dns = resolver.config.invoke(address);
                // Two tasks may build a provider for the same address; putIfAbsent keeps the first
                // one and both use it.
                Object existing = lookups.putIfAbsent(address, dns);
                if (existing != null) {
                    dns = existing;
                }
            }
            resolved = ((Dns) dns).lookup(host);
        } catch (Exception e) {
            // An UnknownHostException not caused by an I/O error counts as a real negative answer
            // and is cached. Any other error counts as a failure and turns on system fallback. The
            // exception is rethrown either way.
            if (e instanceof UnknownHostException && !(((UnknownHostException) e).getCause() instanceof IOException)) {
                resolver.stats.unknownHosts.incrementAndGet();
                resolver.cacheResult(label, null, port);
            } else {
                resolver.stats.failures.incrementAndGet();
                resolver.enableSystemFallback(address, port);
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
        // If every answer was a local-network address, the result is treated as empty: a null
        // entry is cached and an empty list is returned.
        if (filtered.isEmpty()) {
            resolver.stats.emptyResults.incrementAndGet();
            resolver.cacheResult(label, null, port);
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
        // The list is reordered only when both families are present, and order within each family
        // is kept. For example [v6a, v4a, v6b, v4b] becomes [v4a, v4b, v6a, v6b].
        if (!ipv4.isEmpty() && ipv4.size() != filtered.size()) {
            ArrayList others = new ArrayList<>();
            for (Object candidate : filtered) {
                if (!((InetAddress) candidate instanceof Inet4Address)) {
                    others.add(candidate);
                }
            }
            filtered = CollectionsKt.plus(ipv4, others);
        }
        resolver.cacheResult(label, filtered, port);
        return filtered;
    }
}
