package com.zenvaria.tv.data.repository;

/**
 * Indexed by UpdateMode ordinal and holding case numbers 1 to 3; a constant missing at run time
 * is skipped and leaves 0.
 */
public abstract class FieldUpdateWhenMappings {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[UpdateMode.values().length];
        try {
            mapping[UpdateMode.SET.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[UpdateMode.REMOVE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[UpdateMode.KEEP.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
