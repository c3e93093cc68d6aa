package com.zenvaria.tv.data.repository;

import com.zenvaria.tv.data.model.SourceType;

public abstract class SourceTypeMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        // Array length equals SourceType's constant count; TRAKT 1, MDBLIST 2, ADDON 3,
        // PREINSTALLED 4, any other constant 0.
        int[] mapping = new int[SourceType.values().length];
        try {
            mapping[SourceType.TRAKT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[SourceType.MDBLIST.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[SourceType.ADDON.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[SourceType.PREINSTALLED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        $EnumSwitchMapping$0 = mapping;
    }
}
