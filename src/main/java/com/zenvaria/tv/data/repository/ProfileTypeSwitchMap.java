/*
 * Two switch lookup tables: $EnumSwitchMapping$0 maps AudienceType ordinals (KIDS 1, GENERAL 2)
 * and $EnumSwitchMapping$1 maps MediaType ordinals (MOVIE 1, TV 2); unlisted constants stay 0.
 */
package com.zenvaria.tv.data.repository;

import com.zenvaria.tv.data.model.MediaType;
import com.zenvaria.tv.data.model.AudienceType;

public abstract class ProfileTypeSwitchMap {
    public static final int[] $EnumSwitchMapping$0;
    public static final int[] $EnumSwitchMapping$1;

    static {
        int[] iArr = new int[AudienceType.values().length];
        try {
            iArr[AudienceType.KIDS.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[AudienceType.GENERAL.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        $EnumSwitchMapping$0 = iArr;
        // The MediaType numbering here is the reverse of MediaTypeSwitchMap3, where TV is 1, so
        // the two tables can't be swapped for each other.
        int[] iArr2 = new int[MediaType.values().length];
        try {
            iArr2[MediaType.MOVIE.ordinal()] = 1;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            iArr2[MediaType.TV.ordinal()] = 2;
        } catch (NoSuchFieldError unused4) {
        }
        $EnumSwitchMapping$1 = iArr2;
    }
}
