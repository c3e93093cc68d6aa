/*
 * Maps MediaType ordinals to switch cases: TV is 1, MOVIE 2 and any other constant 0.
 */
package com.zenvaria.tv.data.repository;

import com.zenvaria.tv.data.model.MediaType;

public abstract class MediaTypeSwitchMap3 {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] iArr = new int[MediaType.values().length];
        // A missing constant throws NoSuchFieldError, which is caught so only its slot stays 0.
        try {
            iArr[MediaType.TV.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[MediaType.MOVIE.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        $EnumSwitchMapping$0 = iArr;
    }
}
