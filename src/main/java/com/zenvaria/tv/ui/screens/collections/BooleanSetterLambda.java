/*
 * One-argument callback that passes a Boolean to setShowHeader on the focus state and returns
 * Unit.
 */
package com.zenvaria.tv.ui.screens.collections;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class BooleanSetterLambda implements Function1 {
    public final CollectionsFocusState setter;
    public final int setIndex;

    public BooleanSetterLambda(CollectionsFocusState setter, int setIndex) {
        this.setIndex = setIndex;
        this.setter = setter;
    }

    @Override
    public Object invoke(Object p0) {
        // p0 must be a non-null Boolean: any other type fails the cast, and null fails on
        // unboxing.
        boolean val = ((Boolean) p0).booleanValue();
        // Both branches call setShowHeader with the same value, so setIndex does not change the
        // outcome.
        switch (setIndex) {
            case 0: {
                boolean v = val;
                setter.setShowHeader(v);
                break;
            }
            default: {
                boolean v = val;
                setter.setShowHeader(v);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
