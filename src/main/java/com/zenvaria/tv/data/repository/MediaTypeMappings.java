/*
 * Maps MediaType ordinals to switch labels: MOVIE to 1, TV to 2 and every other type to 0. A
 * constant missing at run time is skipped through the NoSuchFieldError catch.
 */
package com.zenvaria.tv.data.repository;

import com.zenvaria.tv.data.model.MediaType;

public abstract class MediaTypeMappings {
    public static final int[] $EnumSwitchMapping$0;

    static {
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
