package app.playback2;

import java.util.concurrent.TimeUnit;

public abstract class TimeoutConfig {
    public static final kotlin.Lazy defaultTimeouts = kotlin.LazyKt.lazy(new ValueProvider(5));
    public static final kotlin.Lazy fastTimeouts = kotlin.LazyKt.lazy(new ValueProvider(6));
    public static final kotlin.Lazy slowTimeouts = kotlin.LazyKt.lazy(new ValueProvider(7));

    /**
     * Settings are applied to the object returned by the factory, and that same object is
     * returned.
     */
    public static okhttp3.OkHttpClient.Builder buildHttpClient(okhttp3.OkHttpClient httpClientFactory) {
        okhttp3.OkHttpClient.Builder create = httpClientFactory.newBuilder();
        create.dns(app.dns.HttpClients.retryPolicy);
        TimeUnit timeUnit = TimeUnit.SECONDS;
        // Units are mixed: 3 s, 3 s, then 4000 ms, which is 4 s.
        create.connectTimeout(3L, timeUnit);
        create.readTimeout(3L, timeUnit);
        create.callTimeout(4000L, TimeUnit.MILLISECONDS);
        create.retryOnConnectionFailure(true);
        create.followRedirects(false);
        create.followSslRedirects(false);
        return create;
    }

    public static Object fetchInBackground(kotlin.coroutines.jvm.internal.SuspendLambda suspendLambda) {
        return kotlinx.coroutines.BuildersKt.withContext(kotlinx.coroutines.Dispatchers.getIO(), new DelayedCheck(2, null), suspendLambda);
    }
}
