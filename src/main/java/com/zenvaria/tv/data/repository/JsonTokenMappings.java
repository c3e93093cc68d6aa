/*
 * Maps android.util.JsonToken ordinals to switch labels: BOOLEAN to 1, STRING to 2 and every other
 * token to 0. If a constant is absent, NoSuchFieldError is caught and that slot is skipped.
 */
package com.zenvaria.tv.data.repository;

import android.util.JsonToken;

public abstract class JsonTokenMappings {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[JsonToken.values().length];
        try {
            mapping[JsonToken.BOOLEAN.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[JsonToken.STRING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
