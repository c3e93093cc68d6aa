/*
 * Immutable value holding transport repair settings, with equality and hashing over all three
 * fields. Its two booleans feed TransportFlags.tsExtractorFlags.
 */
package app.livetv;

public final class TransportRepairConfig {
    public final boolean detectAccessUnits;
    public final boolean keyframesFromRandomAccessIndicator;
    public final long timestampTimeoutMs;

    /**
     * The timeout comes first here although it is the second field, and swapping the two booleans
     * at a call site would still compile.
     */
    public TransportRepairConfig(long timestampTimeoutMs, boolean detectAccessUnits, boolean keyframesFromRandomAccessIndicator) {
        this.detectAccessUnits = detectAccessUnits;
        this.timestampTimeoutMs = timestampTimeoutMs;
        this.keyframesFromRandomAccessIndicator = keyframesFromRandomAccessIndicator;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof TransportRepairConfig) && this.detectAccessUnits == ((TransportRepairConfig) obj).detectAccessUnits && this.timestampTimeoutMs == ((TransportRepairConfig) obj).timestampTimeoutMs && this.keyframesFromRandomAccessIndicator == ((TransportRepairConfig) obj).keyframesFromRandomAccessIndicator;
    }

    @Override
    public final int hashCode() {
        // 1231 and 1237 are the values Boolean.hashCode uses, and the long is folded as
        // Long.hashCode does. For true, 5000 and false the result is (1231*31+5000)*31+1237 =
        // 1339228.
        int hash = (this.detectAccessUnits ? 1231 : 1237) * 31;
        long timeoutMs = this.timestampTimeoutMs;
        return ((hash + ((int) (timeoutMs ^ (timeoutMs >>> 32)))) * 31) + (this.keyframesFromRandomAccessIndicator ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        // The printed name is LiveTvTransportRepair, not the class name.
        return "LiveTvTransportRepair(detectAccessUnits=" + this.detectAccessUnits + ", timestampTimeoutMs=" + this.timestampTimeoutMs + ", keyframesFromRandomAccessIndicator=" + this.keyframesFromRandomAccessIndicator + ")";
    }
}
