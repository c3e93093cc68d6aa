/*
 * Builds a table once, at class load, that maps StreamFormat ordinals to the case numbers 1 to 4
 * used as switch labels. For example, map[HLS.ordinal()] is 1, and any constant not listed stays
 * 0.
 */
package app.dns;

import com.zenvaria.tv.data.model.StreamFormat;

/**
 * Switch table mapping {@link StreamFormat} ordinals to case indices.
 */
public abstract class StreamTypeMapping {
    public static final int[] $SwitchMap$com$zenvaria$tv$data$model$StreamFormat;

    static {
        int[] map = new int[StreamFormat.values().length];
        try {
            map[StreamFormat.HLS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[StreamFormat.DASH.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[StreamFormat.MPEG_TS.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[StreamFormat.PROGRESSIVE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$zenvaria$tv$data$model$StreamFormat = map;
    }
}
