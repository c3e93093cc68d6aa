/*
 * Holds one shared instance in INSTANCE; the class declares nothing else.
 */
package com.zenvaria.tv.data.repository;

public final class DefaultInstanceHolder {
    public static final DefaultInstanceHolder INSTANCE = new DefaultInstanceHolder();
}
