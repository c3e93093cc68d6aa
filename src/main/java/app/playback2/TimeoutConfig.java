/*
 * Holds three values built from ValueProvider with modes 5, 6 and 7. buildHttpClient sets up a
 * builder from the given factory with fixed durations and flags. fetchInBackground hands a new
 * DelayedCheck to wg.b0_2.G together with the caller's lambda.
 */
package app.playback2;

import java.util.concurrent.TimeUnit;

public abstract class TimeoutConfig {
    public static final vf.q_2 defaultTimeouts = io.sentry.config.a_2.K(new ValueProvider(5));
    public static final vf.q_2 fastTimeouts = io.sentry.config.a_2.K(new ValueProvider(6));
    public static final vf.q_2 slowTimeouts = io.sentry.config.a_2.K(new ValueProvider(7));

    public static rh.e0_2 buildHttpClient(rh.f0_2 httpClientFactory) {
        // Gets a builder from the factory, which buildHttpClient changes in place and returns.
        rh.e0_2 create = httpClientFactory.a();
        create.h(app.dns.HttpClients.retryPolicy);
        TimeUnit timeUnit = TimeUnit.SECONDS;
        // The e and m calls each get 3 seconds, and the d call below gets 4000 milliseconds.
        create.e(3L, timeUnit);
        create.m(3L, timeUnit);
        create.d(4000L, TimeUnit.MILLISECONDS);
        create.f = true;
        create.h = false;
        create.i = false;
        return create;
    }

    public static Object fetchInBackground(cg.i_2 suspendLambda) {
        return wg.b0_2.G(wg.k0.b, new DelayedCheck(2, null), suspendLambda);
    }
}
