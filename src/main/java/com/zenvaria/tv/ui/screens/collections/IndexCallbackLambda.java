/*
 * No-argument callback that calls a one-argument callback with a stored int, adjusted according to
 * kindIndex.
 */
package com.zenvaria.tv.ui.screens.collections;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class IndexCallbackLambda implements Function0 {
    public final Function1 callback;
    public final int value;
    public final int kindIndex;

    public IndexCallbackLambda(int value, int kindIndex, Function1 callback) {
        this.kindIndex = kindIndex;
        this.callback = callback;
        this.value = value;
    }

    @Override
    public Object invoke() {
        // Every kind passes value unchanged except kind 7, which passes value + 1. For example,
        // value 4 gives 5 with kind 7 and 4 with any other kind, including unlisted ones.
        switch (kindIndex) {
            case 0: {
                callback.invoke(value);
                break;
            }
            case 1: {
                callback.invoke(value);
                break;
            }
            case 2: {
                callback.invoke(value);
                break;
            }
            case 3: {
                callback.invoke(value);
                break;
            }
            case 4: {
                callback.invoke(value);
                break;
            }
            case 5: {
                callback.invoke(value);
                break;
            }
            case 6: {
                callback.invoke(value);
                break;
            }
            case 7: {
                // When value is Integer.MAX_VALUE, this wraps around to Integer.MIN_VALUE.
                callback.invoke(value + 1);
                break;
            }
            case 8: {
                callback.invoke(value);
                break;
            }
            case 9: {
                callback.invoke(value);
                break;
            }
            case 10: {
                callback.invoke(value);
                break;
            }
            case 11: {
                callback.invoke(value);
                break;
            }
            default: {
                callback.invoke(value);
            }
        }
        return Unit.INSTANCE;
    }
}
