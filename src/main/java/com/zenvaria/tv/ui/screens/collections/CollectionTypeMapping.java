/*
 * Lookup table from CollectionKey ordinal to a small case number: MY_LIST maps to 1, HISTORY
 * to 2, and every other status stays 0. A NoSuchFieldError for a missing constant is swallowed,
 * leaving that slot at 0 too.
 */
package com.zenvaria.tv.ui.screens.collections;

import com.zenvaria.tv.data.repository.CollectionKey;

public abstract class CollectionTypeMapping {
    public static final int[] WhenMappings;

    static {
        int[] iArr = new int[CollectionKey.values().length];
        try {
            iArr[CollectionKey.MY_LIST.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[CollectionKey.HISTORY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        WhenMappings = iArr;
    }
}
