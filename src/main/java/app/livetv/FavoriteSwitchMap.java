/*
 * Builds a table from ChannelListMode ordinal to switch case number: ordinal 0 gives case 1,
 * ordinal 2 gives case 2 and ordinal 1 gives case 3.
 */
package app.livetv;

public abstract class FavoriteSwitchMap {
    public static final int[] $SwitchMap$app$livetv$ChannelListMode;

    static {
        // Slots for any further constants stay 0.
        int[] ordinals = new int[ChannelListMode.values().length];
        try {
            ChannelListMode mode = ChannelListMode.Favorite;
            ordinals[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ChannelListMode mode = ChannelListMode.Favorite;
            ordinals[2] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ChannelListMode mode = ChannelListMode.Favorite;
            ordinals[1] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$livetv$ChannelListMode = ordinals;
    }
}
