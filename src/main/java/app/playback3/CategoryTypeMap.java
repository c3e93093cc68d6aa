/*
 * Builds a lookup table once, when the class loads, from BrowseCategory ordinals to the case
 * numbers 1 to 4 that a switch on the category uses. Each write sits in its own try block that
 * catches NoSuchFieldError, so if a constant is missing at runtime only that slot stays 0, which
 * lands in the default branch.
 */
package app.playback3;

import com.zenvaria.tv.data.model.BrowseCategory;

public abstract class CategoryTypeMap {
    public static final int[] $SwitchMap$com$zenvaria$tv$data$model$CategoryType;

    static {
        int[] arrn = new int[BrowseCategory.values().length];
        try {
            arrn[BrowseCategory.GENRE.ordinal()] = 1;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            arrn[BrowseCategory.FRANCHISE.ordinal()] = 2;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            arrn[BrowseCategory.AWARD.ordinal()] = 3;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            arrn[BrowseCategory.STUDIO.ordinal()] = 4;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        $SwitchMap$com$zenvaria$tv$data$model$CategoryType = arrn;
    }
}
