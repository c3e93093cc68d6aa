/*
 * Lookup table from ProtectionMode ordinal to a case number for switch statements: UNCHANGED 1,
 * NOT_STRICT 2, PROTECT 3, and 0 for any other constant.
 */
package com.zenvaria.tv.data.repository;

public abstract class LazyFactory {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[ProtectionMode.values().length];
        // Each assignment is guarded on its own, so a constant absent from the ProtectionMode
        // loaded at runtime leaves only its slot at 0 and class initialization still succeeds.
        try {
            mapping[ProtectionMode.UNCHANGED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ProtectionMode.NOT_STRICT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ProtectionMode.PROTECT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
