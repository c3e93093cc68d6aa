package app.livetv;

public abstract class TransportFlags {
    public static final android.support.v4.media.session.r_2 sessionHandler = new android.support.v4.media.session.r_2(16);
    public static final q8.e_2 extraHandler = new q8.e_2(15);

    /**
     * Builds the TS payload reader flags for the given repair settings: 16 is always set,
     * 1 is added unless keyframes come from the random access indicator, 8 when access
     * units should be detected.
     */
    public static final int tsExtractorFlags(TransportRepairConfig config) {
        int flags;
        // A null config counts as both options off, which gives 17.
        if (config != null && config.keyframesFromRandomAccessIndicator) {
            flags = 16;
        } else {
            flags = 17;
        }
        // Example: with both options on, the result is 16 | 8 = 24.
        if (config != null && config.detectAccessUnits) {
            return flags | 8;
        }
        return flags;
    }
}
