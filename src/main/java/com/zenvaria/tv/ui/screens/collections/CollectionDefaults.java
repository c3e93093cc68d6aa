/*
 * A single shared d_2, built once at class load from SpacerItemContent.INSTANCE.
 */
package com.zenvaria.tv.ui.screens.collections;

import y0.d_2;

public abstract class CollectionDefaults {
    public static final d_2 defaultOptions;

    static {
        defaultOptions = new d_2(SpacerItemContent.INSTANCE, false, 1622100668);
    }
}
