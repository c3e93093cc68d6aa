/*
 * Holds only the constant $stable, set to 0, and cannot be instantiated.
 */
package com.zenvaria.tv.data.repository;

public abstract class StableMarker {
    public static final int $stable = 0;
}
