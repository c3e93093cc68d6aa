package com.zenvaria.tv.data.repository;

/**
 * Indexed by FieldUpdate ordinal and holding case numbers 1 to 3; a constant missing at run time
 * is skipped and leaves 0.
 */
public abstract class FieldUpdateWhenMappings {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[FieldUpdate.values().length];
        try {
            mapping[FieldUpdate.SET.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[FieldUpdate.REMOVE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[FieldUpdate.KEEP.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
