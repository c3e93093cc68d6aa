/*
 * No-argument callback that calls setShowLoading(true) on the focus state and returns Unit.
 */
package com.zenvaria.tv.ui.screens.collections;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class TrueSetterLambda implements Function0 {
    public final CollectionsFocusState setter;
    public final int setIndex;

    public TrueSetterLambda(CollectionsFocusState setter, int setIndex) {
        this.setIndex = setIndex;
        this.setter = setter;
    }

    @Override
    public Object invoke() {
        // Both branches make the same call, so setIndex has no effect on the result.
        switch (setIndex) {
            case 0: {
                setter.setShowLoading(true);
                break;
            }
            default: {
                setter.setShowLoading(true);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
