/*
 * Deferred composable content that draws CollectionsScreenKt.SectionDivider with the stored height
 * and visibility when invoked with a Composer, discarding the second argument and returning Unit.
 */
package com.zenvaria.tv.ui.screens.collections;

import lg.Function2;
import q0.Composer;
import vf.Unit;

public final class FloatArgContent implements Function2 {
    public final float height;
    public final boolean visible;

    public FloatArgContent(float f, boolean z, int mask) {
        this.height = f;
        this.visible = z;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        CollectionsScreenKt.SectionDivider(this.height, this.visible, composer, q0.o_2.f0(1));
        return Unit.INSTANCE;
    }
}
