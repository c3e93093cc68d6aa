/*
 * Builds a table from StreamFormat ordinals to case numbers 1 to 4 for HLS, DASH, MPEG_TS and
 * PROGRESSIVE; any other constant maps to 0.
 */
package app.playback2;

import com.zenvaria.tv.data.model.StreamFormat;

public abstract class StreamTypeSwitchMap {
    public static final int[] $SwitchMap$com$zenvaria$tv$data$model$StreamFormat;

    // Maps StreamFormat ordinals to switch case indices.
    static {
        int[] ordinals = new int[StreamFormat.values().length];
        // Each entry has its own catch, so a missing constant leaves its slot at 0 instead of
        // failing class setup; if HLS had ordinal 2, slot 2 would hold 1.
        try {
            ordinals[StreamFormat.HLS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[StreamFormat.DASH.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[StreamFormat.MPEG_TS.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[StreamFormat.PROGRESSIVE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$zenvaria$tv$data$model$StreamFormat = ordinals;
    }
}
