/*
 * Maps WatchStatus ordinals to switch case numbers 1 to 4 for IN_PROGRESS, UP_NEXT, COMPLETED and
 * WATCHED; any other constant keeps 0.
 */
package com.zenvaria.tv.data.repository;

public abstract class WatchProgressStatusMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[WatchStatus.values().length];
        try {
            // Each assignment has its own try, so a constant absent at run time leaves only its
            // slot at 0 instead of failing class loading.
            mapping[WatchStatus.IN_PROGRESS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[WatchStatus.UP_NEXT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[WatchStatus.COMPLETED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[WatchStatus.WATCHED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        $EnumSwitchMapping$0 = mapping;
    }
}
