/*
 * A single shared ComposableLambda, built once at class load from the SpacerItemContent lambda.
 */
package com.zenvaria.tv.ui.screens.collections;

import androidx.compose.runtime.internal.ComposableLambda;

public abstract class CollectionDefaults {
    public static final ComposableLambda defaultOptions;

    static {
        defaultOptions = new androidx.compose.runtime.internal.ComposableLambdaImpl(1622100668, false, SpacerItemContentKt.getSpacerItemContent());
    }
}
