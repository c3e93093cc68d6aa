/*
 * Holds two entry caps as constants, 256 and 64 for the low-RAM case, and no state.
 */
package com.zenvaria.tv.data.repository;

public final class CacheLimits {
    public static final int $stable = 0;
    public static final CacheLimits INSTANCE = new CacheLimits();
    public static final int MAX_ENTRIES = 256;
    public static final int MAX_ENTRIES_LOW_RAM = 64;
}
