package com.zenvaria.tv.ui.screens.collections;

/**
 * Calls CollectionTabs again with the captured arguments. changed gets its low bit set, and
 * flagsBits is passed unchanged as the last argument.
 */
public final class CollectionsRecomposeLambda implements kotlin.jvm.functions.Function2 {
    public final boolean hasHeader;
    public final boolean hasFilters;
    public final CollectionCategory mode;
    public final androidx.compose.ui.focus.FocusRequester first;
    public final androidx.compose.ui.focus.FocusRequester second;
    public final kotlin.jvm.functions.Function1 onSelect;
    public final androidx.compose.ui.Modifier focusState;
    public final boolean isLoading;
    public final int changed;
    public final int flagsBits;

    public CollectionsRecomposeLambda(boolean z, boolean z2, CollectionCategory collectionCategory, androidx.compose.ui.focus.FocusRequester focusRequester, androidx.compose.ui.focus.FocusRequester focusRequester2, kotlin.jvm.functions.Function1 function1, androidx.compose.ui.Modifier modifier, boolean z3, int i, int i2) {
        this.hasHeader = z;
        this.hasFilters = z2;
        this.mode = collectionCategory;
        this.first = focusRequester;
        this.second = focusRequester2;
        this.onSelect = function1;
        this.focusState = modifier;
        this.isLoading = z3;
        this.changed = i;
        this.flagsBits = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        ((Integer) obj2).intValue();
        int iF0 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        int i = this.flagsBits;
        CollectionsScreenKt2.CollectionTabs(this.hasHeader, this.hasFilters, this.mode, this.first, this.second, this.onSelect, this.focusState, this.isLoading, composer, iF0, i);
        return kotlin.Unit.INSTANCE;
    }
}
