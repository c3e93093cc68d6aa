/*
 * Maps FetchState ordinals to case numbers, TIMED_OUT to 1 and UNAVAILABLE to 2, others 0; a
 * missing constant's NoSuchFieldError is swallowed, leaving its slot 0.
 */
package com.zenvaria.tv.data.repository;

import com.zenvaria.tv.data.model.FetchState;

public abstract class ErrorStatusMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[FetchState.values().length];
        try {
            mapping[FetchState.TIMED_OUT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[FetchState.UNAVAILABLE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $EnumSwitchMapping$0 = mapping;
    }
}
