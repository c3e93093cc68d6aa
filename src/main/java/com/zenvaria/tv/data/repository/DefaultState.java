/*
 * Singleton StableMarker subclass that adds no state of its own.
 */
package com.zenvaria.tv.data.repository;

public final class DefaultState extends StableMarker {
    public static final int $stable = 0;
    public static final DefaultState INSTANCE = new DefaultState();
}
