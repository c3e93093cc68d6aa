/*
 * Field-less class exposing one shared INSTANCE, with $stable a constant 0.
 */
package com.zenvaria.tv.data.repository;

public final class InstanceHolder {
    public static final int $stable = 0;
    public static final InstanceHolder INSTANCE = new InstanceHolder();
}
