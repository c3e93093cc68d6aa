/*
 * Deferred composable content that draws a title, a message and an action: when invoked with a
 * Composer, it picks one of two screen functions by the variant fixed at construction and passes
 * its stored values through unchanged.
 */
package com.zenvaria.tv.ui.screens.collections;

import lg.Function2;
import q0.Composer;
import app.ui.details.DetailsScreenKt;
import vf.Unit;

public final class ActionContent implements Function2 {
    public final int variant;
    public final String title;
    public final String message;
    public final lg.a_2 action;

    public ActionContent(String str, String str2, lg.a_2 action, int mask, int variant) {
        this.variant = variant;
        this.title = str;
        this.message = str2;
        this.action = action;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        int intValue;
        // Variant 0 draws the collections header, while 1 and every other value go to the same
        // details message call, so only 0 changes what is drawn.
        switch (this.variant) {
            case 0:
                intValue = q0.o_2.f0(1);
                CollectionsScreenKt.CollectionHeader(this.title, this.message, this.action, composer, intValue);
                return Unit.INSTANCE;
            case 1:
                intValue = q0.o_2.f0(1);
                DetailsScreenKt.DetailMessage(this.title, this.message, this.action, composer, intValue);
                return Unit.INSTANCE;
            default:
                intValue = q0.o_2.f0(1);
                DetailsScreenKt.DetailMessage(this.title, this.message, this.action, composer, intValue);
                return Unit.INSTANCE;
        }
    }
}
