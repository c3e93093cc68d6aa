package com.zenvaria.tv.data.repository;

/**
 * Indexed by SortMode ordinal: AZ 1, ZA 2, DEFAULT 3; constants absent at run time leave 0.
 */
public abstract class SortOrderWhenMappings {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[SortMode.values().length];
        try {
            mapping[SortMode.AZ.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[SortMode.ZA.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[SortMode.DEFAULT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
