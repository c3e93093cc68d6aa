/*
 * Field-less class with one shared INSTANCE and a $stable value of zero.
 */
package com.zenvaria.tv.data.repository;

public final class StableSingleton {

    public static final int $stable = 0;
    public static final StableSingleton INSTANCE = new StableSingleton();
}
