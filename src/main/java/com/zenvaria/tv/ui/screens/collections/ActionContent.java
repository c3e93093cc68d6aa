package com.zenvaria.tv.ui.screens.collections;

import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import app.ui.details.DetailsScreenKt;
import kotlin.Unit;

/**
 * Composable lambda showing a title, a message and one action; variant 0 draws a collection
 * header, any other variant a details message.
 */
public final class ActionContent implements Function2 {
    public final int variant;
    public final String title;
    public final String message;
    public final kotlin.jvm.functions.Function0 action;

    /**
     * The first string becomes the title and the second the message; mask is not kept.
     */
    public ActionContent(String str, String str2, kotlin.jvm.functions.Function0 action, int mask, int variant) {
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
        switch (this.variant) {
            case 0:
                intValue = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                CollectionsScreenKt.CollectionHeader(this.title, this.message, this.action, composer, intValue);
                return Unit.INSTANCE;
            case 1:
                intValue = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                DetailsScreenKt.DetailMessage(this.title, this.message, this.action, composer, intValue);
                return Unit.INSTANCE;
            // Variant 1 and every other value draw the same details message.
            default:
                intValue = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                DetailsScreenKt.DetailMessage(this.title, this.message, this.action, composer, intValue);
                return Unit.INSTANCE;
        }
    }
}
