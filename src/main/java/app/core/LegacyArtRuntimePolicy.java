/*
 * Immutable value describing UI runtime tuning. It holds flags for enabling the policy, reducing
 * motion and serializing heavy compose work, plus a series of quick-zap focus retry delays and an
 * EPG settle time. Two presets exist: an all-off default and a reduced-motion one with fewer,
 * longer delays. Equality and hashing compare the delay arrays by content.
 */
package app.core;


import java.util.Arrays;

public final class LegacyArtRuntimePolicy {
    public static final LegacyArtRuntimePolicy defaultPolicy = new LegacyArtRuntimePolicy(
            false, false, false,
            new long[]{0L, 80L, 120L, 180L, 260L, 360L},
            120L
    );
    /**
     * Three delays reaching 300 ms instead of six reaching 360 ms, and a settle time of 220 ms
     * instead of 120 ms.
     */
    public static final LegacyArtRuntimePolicy reducedMotionPolicy = new LegacyArtRuntimePolicy(
            true, true, true,
            new long[]{0L, 140L, 300L},
            220L
    );
    public final boolean enabled;
    public final boolean reduceMotion;
    public final boolean serializeHotComposeWork;
    /**
     * The array is stored as passed, not copied, so changing it afterwards changes this policy's
     * equality and hash.
     */
    public final long[] quickZapFocusRetryDelaysMs;
    public final long quickZapEpgSettleMs;

    public LegacyArtRuntimePolicy(boolean enabled, boolean reduceMotion, boolean serializeHotComposeWork,
            long[] quickZapFocusRetryDelaysMs, long quickZapEpgSettleMs) {
        this.enabled = enabled;
        this.reduceMotion = reduceMotion;
        this.serializeHotComposeWork = serializeHotComposeWork;
        this.quickZapFocusRetryDelaysMs = quickZapFocusRetryDelaysMs;
        this.quickZapEpgSettleMs = quickZapEpgSettleMs;
    }

    public final boolean isSerializeHotComposeWork() {
        return this.serializeHotComposeWork;
    }

    public final boolean equals(Object obj) {
        if (!(obj instanceof LegacyArtRuntimePolicy)) {
            return false;
        }
        LegacyArtRuntimePolicy legacyArtRuntimePolicy = (LegacyArtRuntimePolicy) obj;
        if (this.enabled != legacyArtRuntimePolicy.enabled || this.reduceMotion != legacyArtRuntimePolicy.reduceMotion
                || this.serializeHotComposeWork != legacyArtRuntimePolicy.serializeHotComposeWork
                || !Arrays.equals(this.quickZapFocusRetryDelaysMs, legacyArtRuntimePolicy.quickZapFocusRetryDelaysMs)
                || this.quickZapEpgSettleMs != legacyArtRuntimePolicy.quickZapEpgSettleMs) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        int hash = (((((((this.enabled ? 1231 : 1237) * 31) + (this.reduceMotion ? 1231 : 1237)) * 31)
                + (this.serializeHotComposeWork ? 1231 : 1237)) * 31) + Arrays.hashCode(this.quickZapFocusRetryDelaysMs)) * 31;
        long settleMs = this.quickZapEpgSettleMs;
        // Folds the long into an int the way Long.hashCode does; 120 ms gives 120, since its upper
        // 32 bits are zero.
        return ((int) (settleMs ^ (settleMs >>> 32))) + hash;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("LegacyArtRuntimePolicy(enabled=");
        sb.append(this.enabled);
        sb.append(", reduceMotion=");
        sb.append(this.reduceMotion);
        sb.append(", serializeHotComposeWork=");
        sb.append(this.serializeHotComposeWork);
        sb.append(", quickZapFocusRetryDelaysMs=");
        sb.append(Arrays.toString(this.quickZapFocusRetryDelaysMs));
        sb.append(", quickZapEpgSettleMs=");
        return sb.append(this.quickZapEpgSettleMs).append(")").toString();
    }
}
