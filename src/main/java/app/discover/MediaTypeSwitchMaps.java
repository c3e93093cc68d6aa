/*
 * Maps MediaType ordinals to switch case numbers: MOVIE is 1, TV is 2, and all others are 0.
 */
package app.discover;

import com.zenvaria.tv.data.model.MediaType;

public abstract class MediaTypeSwitchMaps {
    public static final int[] $SwitchMap$com$zenvaria$tv$data$model$o0_2;

    static {
        int[] map = new int[MediaType.values().length];
        // A constant missing at run time leaves its slot at 0 rather than failing class setup.
        try {
            map[MediaType.MOVIE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[MediaType.TV.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$zenvaria$tv$data$model$o0_2 = map;
    }
}
