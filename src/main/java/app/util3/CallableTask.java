/*
 * Runs one of three jobs chosen by kind, taking its inputs from the three Object fields. Kind 0
 * fills a caller-supplied list from workDatabase.u().s and returns workDatabase.t().j for one id;
 * WorkProcessor.startWork uses the result as its work spec. Kind 1 submits a new
 * io.sentry.android.ndk.b_2, built from the callable and the delegate, to an executor and returns
 * the Future. Any other kind times a DNS lookup and returns the duration in milliseconds.
 */
package app.util3;

import app.bridge.Delegate;
import app.concurrent.ExecutorHolder;
import app.dns.CacheKey;
import app.dns.CachedDns;
import app.dns.Resolver;
import app.ui.AppUtils;

import androidx.work.impl.WorkDatabase;

import java.io.InterruptedIOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class CallableTask implements Callable {
    public final int kind;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public CallableTask(Object second, Object third, Object fourth, int kind) {
        this.kind = kind;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final Object call() throws InterruptedIOException, UnknownHostException {
        switch (this.kind) {
            case 0: {
                // Collects the tags of the work spec and loads the work spec itself
                WorkDatabase workDatabase = ((WorkProcessor) second).workDatabase;
                ArrayList list = (ArrayList) third;
                // The list is filled in place, and the caller reads the entries afterwards through
                // its own reference.
                list.addAll(workDatabase.u().s((String) fourth));
                return workDatabase.t().j((String) fourth);
            }
            case 1: {
                ExecutorHolder executorHolder = (ExecutorHolder) second;
                Delegate delegate = (Delegate) fourth;
                Callable callable = (Callable) third;
                return executorHolder.executor.submit(new io.sentry.android.ndk.b_2(callable, 18, delegate));
            }
            default: {
                // Measures how long a lookup takes; -1 when only local addresses come back
                CachedDns cachedDns = (CachedDns) second;
                lg.a_2 clock = cachedDns.clock;
                long startMillis = ((Number) clock.d()).longValue();
                CacheKey cacheKey = (CacheKey) third;
                // CacheKey.SYSTEM uses systemDns. Any other key is resolved through
                // config.resolverFor.
                Resolver resolver = cacheKey == CacheKey.SYSTEM
                        ? cachedDns.systemDns
                        : (Resolver) cachedDns.config.resolverFor(cacheKey);
                Iterable addresses = (Iterable) resolver.lookup((String) fourth);
                ArrayList arrayList = new ArrayList<>();
                for (Object address : addresses) {
                    if (!(AppUtils.isLocalNetworkAddress((InetAddress) address))) {
                        arrayList.add(address);
                    }
                }
                if (arrayList.isEmpty()) {
                    // -1 also results when the resolver returns no addresses at all.
                    return -1L;
                }
                // Example: a clock reading 1000 before and 1042 after gives 42. A clock that moved
                // backwards yields 0 rather than a negative time.
                long elapsed = ((Number) clock.d()).longValue() - startMillis;
                return elapsed >= 0 ? elapsed : 0;
            }
        }
    }
}
