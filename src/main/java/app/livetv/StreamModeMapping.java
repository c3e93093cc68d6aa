/*
 * Builds a lookup from ChannelFilter ordinals to switch case numbers. HLS_ONLY gets 1, TS_ONLY
 * gets 2, and any other constant stays 0.
 */
package app.livetv;

import com.zenvaria.tv.data.repository.ChannelFilter;

public abstract class StreamModeMapping {
    public static final int[] $SwitchMap$com$zenvaria$tv$data$repository$StreamMode;

    static {
        int[] is = new int[ChannelFilter.values().length];
        try {
            is[ChannelFilter.HLS_ONLY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[ChannelFilter.TS_ONLY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$zenvaria$tv$data$repository$StreamMode = is;
    }
}
