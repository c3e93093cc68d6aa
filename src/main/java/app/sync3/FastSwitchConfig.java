/*
 * An immutable value that holds whether fast switching is on, plus two millisecond timeouts: one
 * for addons and one for slow networks. equals, hashCode and toString cover all three fields. Two
 * configs with equal values therefore compare equal and hash alike, so they behave as the same key
 * in a map.
 */
package app.sync3;

public final class FastSwitchConfig {
    public final boolean enabled;
    public final long addonMs;
    public final long slowNetworkMs;
    public FastSwitchConfig() {
        // Defaults are an addon timeout of 7000 ms, a slow-network timeout of 10000 ms, and
        // enabled. The constructor takes its arguments in the order addon, slow-network, enabled.
        this(7000L, 10000L, true);
    }

    public FastSwitchConfig(long addonMs, long slowNetworkMs, boolean enabled) {
        this.enabled = enabled;
        this.addonMs = addonMs;
        this.slowNetworkMs = slowNetworkMs;
    }

    public final long getAddonMs() {
        return this.addonMs;
    }

    public final boolean getEnabled() {
        return this.enabled;
    }

    public final long getSlowNetworkMs() {
        return this.slowNetworkMs;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FastSwitchConfig)) {
            return false;
        }
        FastSwitchConfig other = (FastSwitchConfig) obj;
        return this.enabled == other.enabled && this.addonMs == other.addonMs && this.slowNetworkMs == other.slowNetworkMs;
    }

    @Override
    public final int hashCode() {
        // 1231 and 1237 are the standard Boolean hash values for true and false. Each long is
        // folded to an int by XORing its high and low halves, as Long.hashCode does.
        int enabledHash = (this.enabled ? 1231 : 1237) * 31;
        long addonMs = this.addonMs;
        long slowNetworkMs = this.slowNetworkMs;
        // Worked example with the defaults: 1231*31 = 38161, plus 7000 gives 45161; times 31 gives
        // 1399991, plus 10000 gives 1409991.
        return (enabledHash + ((int) (addonMs ^ (addonMs >>> 32)))) * 31 + ((int) (slowNetworkMs ^ (slowNetworkMs >>> 32)));
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("FastSwitch(enabled=");
        sb.append(this.enabled);
        sb.append(", addonMs=");
        sb.append(this.addonMs);
        sb.append(", slowNetworkMs=");
        sb.append(this.slowNetworkMs);
        sb.append(")");
        return sb.toString();
    }
}
