/*
 * A no-argument Action whose discriminator picks one of thirty value factories: clocks, a memory
 * snapshot, HTTP client and DNS resolver setups, executors, boot and clock readings, and
 * trust-store loading. Each case works independently, and nothing is kept between calls. The
 * memory, boot-count, clock-reading and trust-store cases catch exceptions and return a fallback
 * instead.
 */
package app.core;

import android.content.Context;
import android.os.Build;
import android.os.Debug;
import android.os.SystemClock;
import android.provider.Settings;

import app.base.Failure;
import app.base.Unit;
import app.coroutine.CoroutineLauncher;
import app.coroutine.ExecutorDispatcher;
import app.delegate2.TaggedDelegate;
import app.dns.AccountManager;
import app.dns.CacheKey;
import app.dns.CachedDns;
import app.dns.ClockCheck;
import app.dns.ClockReading;
import app.dns.DnsResolver;
import app.dns.ErrorLoggingCoroutine;
import app.dns.HttpClients;
import app.dns.RedirectInterceptor;
import app.dns.TrustPolicyManager;
import app.enums.EnumEntries;
import app.envelope.AccountSnapshot;
import app.envelope.TrustStoreLoader;
import app.envelope.TrustedSslConfig;
import app.http.HttpClientBuilder;
import app.http.HttpClientFactory;
import app.lambda.Action;
import app.playback2.MenuLambda;
import app.tv.lists.EmptyList;
import app.tv.lists.ListUtils2;

import com.zenvaria.tv.data.repository.AiringWindowPolicy;

import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

// Lambda implementation of Action
public final class RuntimeValueProvider implements Action {

    /**
     * Fixed at construction; any value outside 0 to 28 falls through to the empty-list case.
     */
    public final int discriminator;

    public RuntimeValueProvider(int i) {
        this.discriminator = i;
    }

    @Override
    public final Object invoke() {
        Object obj;
        switch (this.discriminator) {
            case 0:
                try {
                    // Reads process memory in kilobytes; if that throws, the Failure branch below
                    // substitutes a snapshot of zeros.
                    Debug.MemoryInfo memoryInfo = new Debug.MemoryInfo();
                    Debug.getMemoryInfo(memoryInfo);
                    obj = new MemorySnapshot(memoryInfo.getTotalPss(), memoryInfo.dalvikPss, memoryInfo.nativePss, 8);
                } catch (Throwable th) {
                    obj = androidx.leanback.transition.c_2.l(th);
                }
                if (obj instanceof Failure) {
                    obj = new MemorySnapshot(0, 0, 0, 15);
                }
                return (MemorySnapshot) obj;
            case 1:
                return Long.valueOf(System.currentTimeMillis());
            case 2:
                // Monotonic milliseconds from nanoTime, unaffected by wall-clock changes; cases 4
                // and 22 return the same.
                return Long.valueOf(System.nanoTime() / 1000000);
            case 3: {
                // Client factory for quick probes. It uses the default DNS resolver, never retries
                // or follows redirects, and gives up after 3 seconds to connect or read and 4
                // seconds to write.
                TaggedDelegate taggedDelegate = new TaggedDelegate(0, 1L, TimeUnit.SECONDS);
                HttpClientBuilder httpClientBuilder = new HttpClientBuilder();
                httpClientBuilder.dns(DnsResolver.DEFAULT);
                httpClientBuilder.dispatcher = taggedDelegate;
                httpClientBuilder.retryOnConnectionFailure = false;
                httpClientBuilder.followRedirects = false;
                TimeUnit timeUnit = TimeUnit.SECONDS;
                httpClientBuilder.connectTimeout(3L, timeUnit);
                httpClientBuilder.readTimeout(3L, timeUnit);
                httpClientBuilder.writeTimeout(4L, timeUnit);
                return new HttpClientFactory(httpClientBuilder);
            }
            case 4:
                return Long.valueOf(System.nanoTime() / 1000000);
            case 5:
                return Boolean.FALSE;
            case 6: {
                HttpClients httpClients = HttpClients.INSTANCE;
                return HttpClients.getDnsResolver();
            }
            case 7: {
                TimeUnit timeUnit = TimeUnit.SECONDS;
                // Core size 0, at most one thread and an unbounded queue: tasks run one at a time
                // on a single thread that exits after 30 idle seconds.
                return new ExecutorDispatcher(new ThreadPoolExecutor(0, 1, 30L, timeUnit, new LinkedBlockingQueue(), new MenuLambda(5)));
            }
            case 8:
                return new DnsResolver(1);
            case 9: {
                HttpClients httpClients = HttpClients.INSTANCE;
                return new CachedDns(HttpClients.getCoreService(), new ChannelResult(25));
            }
            case 10: {
                HttpClients httpClients = HttpClients.INSTANCE;
                // Cases 10 to 14 each pass a fixed set of public resolver addresses to
                // resolveHosts, IPv4 first and then IPv6.
                return HttpClients.resolveHosts("1.1.1.1", "1.0.0.1", "2606:4700:4700::1111", "2606:4700:4700::1001");
            }
            case 11: {
                HttpClients httpClients = HttpClients.INSTANCE;
                return HttpClients.resolveHosts("8.8.8.8", "8.8.4.4", "2001:4860:4860::8888", "2001:4860:4860::8844");
            }
            case 12: {
                HttpClients httpClients = HttpClients.INSTANCE;
                return HttpClients.resolveHosts("94.140.14.14", "94.140.15.15", "2a10:50c0::ad1:ff", "2a10:50c0::ad2:ff");
            }
            case 13: {
                HttpClients httpClients = HttpClients.INSTANCE;
                return HttpClients.resolveHosts("208.67.222.222", "208.67.220.220", "146.112.41.2", "2620:119:35::35", "2620:119:53::53", "2620:119:fc::2");
            }
            case 14: {
                HttpClients httpClients = HttpClients.INSTANCE;
                return HttpClients.resolveHosts("9.9.9.9", "149.112.112.112", "2620:fe::fe", "2620:fe::9");
            }
            case 15:
                // Time since boot, including deep sleep, in milliseconds; case 17 returns the
                // same.
                return Long.valueOf(SystemClock.elapsedRealtime());
            case 16: {
                AiringWindowPolicy airingWindowPolicy = AiringWindowPolicy.INSTANCE;
                airingWindowPolicy.getClass();
                return AiringWindowPolicy.nowMillis();
            }
            case 17:
                return Long.valueOf(SystemClock.elapsedRealtime());
            case 18: {
                // Pairs uptime with the system boot count. The count is -1 when the app context is
                // not yet set, the setting is missing, or reading it fails.
                long elapsedRealtime = SystemClock.elapsedRealtime();
                Object bootCount;
                try {
                    Context context = AccountManager.appContext;
                    bootCount = context != null
                            ? Integer.valueOf(Settings.Global.getInt(context.getContentResolver(), "boot_count", -1))
                            : Integer.valueOf(-1);
                } catch (Throwable th) {
                    bootCount = androidx.leanback.transition.c_2.l(th);
                }
                return new AccountSnapshot(elapsedRealtime, ((Number) (bootCount instanceof Failure ? -1 : bootCount)).intValue());
            }
            case 19:
                try {
                    ClockReading pickBestReading = ClockCheck.pickBestReading();
                    // Null when there is no reading or picking one throws.
                    obj = pickBestReading != null ? Long.valueOf(pickBestReading.realMs) : null;
                } catch (Throwable th) {
                    obj = androidx.leanback.transition.c_2.l(th);
                }
                if (obj instanceof Failure) {
                    obj = null;
                }
                return (Long) obj;
            case 20:
                return ClockCheck.estimateNowMs(60000L);
            case 21: {
                ClockCheck clockCheck = ClockCheck.INSTANCE;
                return ClockCheck.warningActive;
            }
            case 22:
                return Long.valueOf(System.nanoTime() / 1000000L);
            case 23:
                // Starts the ErrorLoggingCoroutine in TrustPolicyManager's scope and returns Unit
                // without using the launch result.
                CoroutineLauncher.launch(TrustPolicyManager.scope, null, 0, new ErrorLoggingCoroutine(2, null), 3);
                return Unit.INSTANCE;
            case 24:
                try {
                    // From API 24 no custom trust configuration is returned. Earlier versions load
                    // one, and a load failure also yields null.
                    obj = Build.VERSION.SDK_INT >= 24 ? null : TrustStoreLoader.load();
                } catch (Throwable th) {
                    obj = androidx.leanback.transition.c_2.l(th);
                }
                if (obj instanceof Failure) {
                    obj = null;
                }
                return (TrustedSslConfig) obj;
            case 25: {
                HttpClients httpClients = HttpClients.INSTANCE;
                return HttpClients.getDnsResolver().lightClient.dispatcher();
            }
            case 26: {
                HttpClients httpClients = HttpClients.INSTANCE;
                // Counts the resolver choices other than SYSTEM and the currently selected key.
                // With five entries, the result is 3 when a non-SYSTEM key is selected and 4 when
                // SYSTEM itself is selected.
                CacheKey selectedKey = HttpClients.getDnsResolver().selectedKey;
                int i = 0;
                for (CacheKey cacheKey : (EnumEntries) CacheKey.$ENTRIES) {
                    if (cacheKey != CacheKey.SYSTEM && cacheKey != selectedKey) {
                        // Guards against the count wrapping past Integer.MAX_VALUE.
                        if (++i < 0) {
                            ListUtils2.throwIndexOverflow();
                            throw null;
                        }
                    }
                }
                return Integer.valueOf(i);
            }
            case 27: {
                TrustPolicyManager trustPolicyManager = TrustPolicyManager.INSTANCE;
                return 809L;
            }
            case 28:
                // Unbounded cached pool whose threads come from the MenuLambda thread factory.
                return Executors.newCachedThreadPool(new MenuLambda(6));
            case 29:
            default: {
                // Reading the static forces RedirectInterceptor to initialize before the empty
                // list is returned.
                Set set = RedirectInterceptor.REDIRECT_CODES;
                return EmptyList.INSTANCE;
            }
        }
    }
}
