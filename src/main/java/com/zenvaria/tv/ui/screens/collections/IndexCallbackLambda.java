package com.zenvaria.tv.ui.screens.collections;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

/**
 * Passes value to callback. kindIndex matters only for 7, which passes value + 1 (for example, 4
 * becomes 5). Every other kind, including unknown ones, passes value unchanged.
 */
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
        switch (kindIndex) {
            case 0: {
                Integer v = value;
                callback.invoke(v);
                break;
            }
            case 1: {
                Integer v = value;
                callback.invoke(v);
                break;
            }
            case 2: {
                Integer v = value;
                callback.invoke(v);
                break;
            }
            case 3: {
                Integer v = value;
                callback.invoke(v);
                break;
            }
            case 4: {
                Integer v = value;
                callback.invoke(v);
                break;
            }
            case 5: {
                Integer v = value;
                callback.invoke(v);
                break;
            }
            case 6: {
                Integer v = value;
                callback.invoke(v);
                break;
            }
            case 7: {
                // Integer.MAX_VALUE + 1 wraps to Integer.MIN_VALUE here.
                Integer v = value + 1;
                callback.invoke(v);
                break;
            }
            case 8: {
                Integer v = value;
                callback.invoke(v);
                break;
            }
            case 9: {
                Integer v = value;
                callback.invoke(v);
                break;
            }
            case 10: {
                Integer v = value;
                callback.invoke(v);
                break;
            }
            case 11: {
                Integer v = value;
                callback.invoke(v);
                break;
            }
            default: {
                Integer v = value;
                callback.invoke(v);
            }
        }
        return Unit.INSTANCE;
    }
}
