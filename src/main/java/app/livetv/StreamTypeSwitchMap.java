/*
 * Builds an array indexed by StreamFormat ordinal holding 1 for HLS_ONLY, 2 for TS_ONLY and 0 for
 * every other constant.
 */
package app.livetv;

import com.zenvaria.tv.data.repository.StreamFormat;

// Maps stream format constants to switch case numbers.
public abstract class StreamTypeSwitchMap {
    public static final int[] $SwitchMap$com$zenvaria$tv$data$repository$StreamFormat;

    static {
        int[] caseNumbers = new int[StreamFormat.values().length];
        try {
            // A NoSuchFieldError is swallowed, so a missing constant leaves its slot at 0.
            caseNumbers[StreamFormat.HLS_ONLY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            caseNumbers[StreamFormat.TS_ONLY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$zenvaria$tv$data$repository$StreamFormat = caseNumbers;
    }
}
