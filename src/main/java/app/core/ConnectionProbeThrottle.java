/*
 * Watches pairs of samples and, after a check on them passes often enough, takes a fresh reading
 * from probe. If that reading also passes, onSample reports it once to listener. Probes are
 * limited by count and by spacing measured on the clock value. The done flag, set by the first
 * confirmed report, makes every later sample a no-op.
 */
package app.core;

import app.discover.ConstantProvider;
import app.login.ActionHandlers;
import app.startup.TimestampSupplier;
import com.zenvaria.tv.data.repository.DispatchLambda;
import io.sentry.config.a_2;

public final class ConnectionProbeThrottle {
    public final ConstantProvider clock;
    public final TimestampSupplier config;
    public final ConstantProvider primaryClock;
    public final int minLatency;
    public final DispatchLambda repository;
    public long lastCheckedAt;
    public long intervalMs;
    public int retries;
    public long lastProbeAt;
    public boolean fired;
    public int attemptCount;
    public final int maxAttempts;
    public boolean done;
    public int consecutiveHits;

    public final ConstantProvider probe;
    public final ActionHandlers listener;

    public ConnectionProbeThrottle(ConstantProvider constantProvider, TimestampSupplier timestampSupplier, ConstantProvider constantProvider2, DispatchLambda dispatchLambda, int i, int i2, ActionHandlers actionHandlers, ConstantProvider constantProvider3) {
        this.primaryClock = constantProvider;
        this.config = timestampSupplier;
        this.clock = constantProvider2;
        this.repository = dispatchLambda;
        this.minLatency = i;
        this.maxAttempts = i2;
        this.listener = actionHandlers;
        this.probe = constantProvider3;
        this.lastCheckedAt = Long.MIN_VALUE;
        this.intervalMs = 30000L;
        // Long.MIN_VALUE marks that no probe has run yet, so the first probe skips the spacing
        // check.
        this.lastProbeAt = Long.MIN_VALUE;
    }

    public final void onSample(long j, long j2) {
        long longValue;
        ActionHandlers actionHandlers2 = this.listener;
        if (this.done) {
            return;
        }
        // A failing pair breaks the streak, so the passes must arrive in a row.
        if (!a_2.F(j, j2)) {
            this.consecutiveHits = 0;
            return;
        }
        int i2 = this.consecutiveHits + 1;
        this.consecutiveHits = i2;
        // A probe follows either a second consecutive pass or a single pass where j exceeds j2 by
        // at least 8388608.
        if (i2 >= 2 || j - j2 >= 8388608) {
            ConstantProvider constantProvider = this.probe;
            long longValue2 = ((Number) this.clock.call()).longValue();
            // At most maxAttempts probes, at least 5 minutes apart
            int i3 = this.attemptCount;
            if (i3 >= this.maxAttempts) {
                return;
            }
            long j3 = this.lastProbeAt;
            if (j3 != Long.MIN_VALUE && longValue2 - j3 < 300000) {
                return;
            }
            // The attempt is counted and stamped before probing, so a probe that throws or fails
            // still uses up an attempt. For example, a probe at t=0 blocks further probes until
            // t=300000.
            this.attemptCount = i3 + 1;
            this.lastProbeAt = longValue2;
            try {
                longValue = ((Number) constantProvider.call()).longValue();
            } catch (Throwable unused) {
                longValue = -1;
            }
            if (!a_2.F(longValue, j2)) {
                this.consecutiveHits = 0;
                return;
            }
            // done is set before notifying and listener errors are swallowed, so a throwing
            // listener still ends all further reports.
            this.done = true;
            try {
                actionHandlers2.invoke(Long.valueOf(longValue), Long.valueOf(j2));
            } catch (Throwable unused2) {
            }
        }
    }
}
