package app.livetv;

/**
 * Ordinal lookup for switches over SortMode. AZ maps to 1, ZA to 2, DEFAULT to 3, and any other
 * constant stays 0.
 */
public abstract class AudioModeSwitchMap {
    public static final int[] $SwitchMap$com$zenvaria$tv$data$repository$SortOrder;

    static {
        int[] is = new int[com.zenvaria.tv.data.repository.SortMode.values().length];
        try {
            is[com.zenvaria.tv.data.repository.SortMode.AZ.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[com.zenvaria.tv.data.repository.SortMode.ZA.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[com.zenvaria.tv.data.repository.SortMode.DEFAULT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$zenvaria$tv$data$repository$SortOrder = is;
    }
}
