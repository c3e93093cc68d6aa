/*
 * Builds a table once, at class load, that maps each LookupOutcome constant to a small case number
 * for switches over that enum.
 */
package com.zenvaria.tv.data.repository;

/**
 * Indexed by LookupOutcome ordinal: FINAL 1, PRIMARY_THEN_COMPLETE 2, MISS 3; constants absent
 * at run time leave 0.
 */
public abstract class CacheLookupWhenMappings {
    public static final int[] $EnumSwitchMapping$0;

    static {
        // The array is sized from the enum at run time, so any constant not assigned below keeps
        // 0, which matches no case.
        int[] mapping = new int[LookupOutcome.values().length];
        // Each assignment has its own guard, so one missing constant does not stop the others from
        // being set.
        try {
            mapping[LookupOutcome.FINAL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[LookupOutcome.PRIMARY_THEN_COMPLETE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[LookupOutcome.MISS.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
