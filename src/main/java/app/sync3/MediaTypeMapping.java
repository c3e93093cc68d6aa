/*
 * Builds a table indexed by MediaType ordinal once, when the class is initialized: MOVIE maps to
 * 1, TV maps to 2, and every other constant maps to 0. Each catch lets the table still build if
 * that constant is absent at run time.
 */
package app.sync3;

import com.zenvaria.tv.data.model.MediaType;

public abstract class MediaTypeMapping {

    public static final int[] $SwitchMap$com$zenvaria$tv$data$model$MediaType;

    static {
        int[] mapping = new int[MediaType.values().length];
        try {
            mapping[MediaType.MOVIE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[MediaType.TV.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$zenvaria$tv$data$model$MediaType = mapping;
    }
}
