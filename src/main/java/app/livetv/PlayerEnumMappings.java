/*
 * Static lookup tables that map enum constants to small case numbers for switches over performance
 * modes, stream types and HTTP stacks. Each entry is written in its own try block that catches
 * NoSuchFieldError, so a constant missing at run time leaves its slot at zero instead of failing
 * class initialisation. The public field is assigned the stream-type table, in which HLS, DASH,
 * MPEG_TS and PROGRESSIVE map to 1 through 4.
 */
package app.livetv;

import com.zenvaria.tv.data.model.StreamType;

// Ordinal lookup tables used by enum switches.
public abstract class PlayerEnumMappings {
    public static final int[] $SwitchMap$app$livetv$PerformanceMode;

    static {
        // Each table is sized from values().length, so it has one slot per constant, and any slot
        // not written stays 0.
        int[] modeMap = new int[PerformanceMode.values().length];
        try {
            // These slots use fixed indices rather than ordinal(), so reordering the
            // PerformanceMode constants changes which constant gets which number.
            modeMap[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            PerformanceMode mode = PerformanceMode.AUTO_LOW_POWER;
            modeMap[2] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            PerformanceMode mode = PerformanceMode.AUTO_LOW_POWER;
            modeMap[0] = 3;
        } catch (NoSuchFieldError e) {}
        int[] streamTypeMap = new int[StreamType.values().length];
        try {
            // Indexing by ordinal() keeps this entry tied to HLS even if the declaration order
            // changes; for example, HLS at ordinal 0 stores 1 in slot 0.
            streamTypeMap[StreamType.HLS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            streamTypeMap[StreamType.DASH.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            streamTypeMap[StreamType.MPEG_TS.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            streamTypeMap[StreamType.PROGRESSIVE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$livetv$PerformanceMode = streamTypeMap;
        int[] httpStackMap = new int[HttpStack.values().length];
        try {
            httpStackMap[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            HttpStack stack = HttpStack.OKHTTP;
            httpStackMap[2] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            HttpStack stack = HttpStack.OKHTTP;
            httpStackMap[0] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
