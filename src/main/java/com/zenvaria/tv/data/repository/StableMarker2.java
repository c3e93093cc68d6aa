/*
 * Singleton reached through INSTANCE, with a $stable flag of 0 and no behaviour.
 */
package com.zenvaria.tv.data.repository;

public final class StableMarker2 {
    public static final int $stable = 0;
    public static final StableMarker2 INSTANCE = new StableMarker2();
}
