/*
 * Stateless MarkerInterface2 implementation with one shared INSTANCE.
 */
package com.zenvaria.tv.data.repository;

public final class EmptySingleton implements MarkerInterface2 {
    public static final int $stable = 0;

    public static final EmptySingleton INSTANCE = new EmptySingleton();

}
