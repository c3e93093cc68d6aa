/*
 * Builds int tables once, in the static initializer, for switch statements over the two stream
 * enums. Each table is indexed by enum ordinal and holds a small case number; an entry left at 0
 * matches no case, so the switch falls to its default. Each store has its own try block, so a
 * NoSuchFieldError for one constant still leaves the other entries in place.
 */
package app.livetv;

import com.zenvaria.tv.data.repository.StreamFormatMode;

// Ordinal lookup tables for switches over the stream enums
public abstract class EnumSwitchMaps2 {

    /**
     * Slot 1 holds case 1 and slot 0 holds case 2; the table is as long as StreamType has
     * constants.
     */
    public static final int[] $SwitchMap$app$livetv$StreamType;

    public static final int[] $SwitchMap$com$zenvaria$tv$data$repository$StreamFormatMode;

    static {
        int[] typeMap = new int[StreamType.values().length];
        try {
            StreamType type = StreamType.HLS;
            typeMap[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            StreamType type = StreamType.HLS;
            typeMap[0] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$livetv$StreamType = typeMap;
        // The ordinal slots get AUTO 1, HLS_ONLY 2, PREFER_TS 3 and TS_ONLY 4; any other constant
        // keeps 0.
        int[] modeMap = new int[StreamFormatMode.values().length];
        try {
            modeMap[StreamFormatMode.AUTO.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            modeMap[StreamFormatMode.HLS_ONLY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            modeMap[StreamFormatMode.PREFER_TS.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            modeMap[StreamFormatMode.TS_ONLY.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$zenvaria$tv$data$repository$StreamFormatMode = modeMap;
    }
}
