package com.zenvaria.tv.data.repository;

import com.zenvaria.tv.data.model.MediaType;

/** Maps MediaType ordinals to the branch indexes of a when expression. */
public abstract class MediaTypeSwitchMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        // Types other than MOVIE and TV keep 0 in this array, so they match no branch.
        int[] mapping = new int[MediaType.values().length];
        try {
            mapping[MediaType.MOVIE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[MediaType.TV.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
