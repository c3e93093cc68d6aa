package com.zenvaria.tv.ui.screens.collections;

import com.zenvaria.tv.data.model.MediaItem2;

public final class CollectionsContentLambda2 implements kotlin.jvm.functions.Function2 {
    public final kotlinx.coroutines.flow.StateFlow scope;
    public final MediaItem2 collection;
    public final boolean isFocused;
    public final boolean isSelected;
    public final boolean isEnabled;
    public final float alpha;
    public final kotlin.jvm.functions.Function1 content;
    public final androidx.compose.ui.Modifier state;

    /**
     * The trailing int i is accepted but not stored.
     */
    public CollectionsContentLambda2(kotlinx.coroutines.flow.StateFlow flow, MediaItem2 mediaItem2, boolean z, boolean z2, boolean z3, float f, kotlin.jvm.functions.Function1 function1, androidx.compose.ui.Modifier modifier, int i) {
        this.scope = flow;
        this.collection = mediaItem2;
        this.isFocused = z;
        this.isSelected = z2;
        this.isEnabled = z3;
        this.alpha = f;
        this.content = function1;
        this.state = modifier;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        ((Integer) obj2).intValue();
        // A fixed mask is passed instead of a captured one: 12582913 is 0xC00001, which sets bits
        // 0, 22 and 23.
        int iF0 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(12582913);
        CollectionsScreenKt.renderHeroContent(this.scope, this.collection, this.isFocused, this.isSelected, this.isEnabled, this.alpha, this.content, this.state, composer, iF0);
        return kotlin.Unit.INSTANCE;
    }
}
