/*
 * Maps MediaType ordinals to switch case numbers, MOVIE to 1 and TV to 2; other constants stay 0.
 */
package com.zenvaria.tv.data.repository;

import com.zenvaria.tv.data.model.MediaType;

public abstract class MediaTypeMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[MediaType.values().length];
        try {
            // Each assignment sits in its own try, so a constant missing at run time leaves only
            // its slot at 0.
            mapping[MediaType.MOVIE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[MediaType.TV.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $EnumSwitchMapping$0 = mapping;
    }
}
