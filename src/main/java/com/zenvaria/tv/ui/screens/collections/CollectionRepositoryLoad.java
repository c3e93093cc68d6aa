/*
 * Continuation object for CollectionsViewModel.loadTrailerSettings, with fields for a view model
 * and a b_2 next to the resumed value and label.
 */
package com.zenvaria.tv.ui.screens.collections;

import cg.ContinuationImpl;
import w3.b_2;

public final class CollectionRepositoryLoad extends ContinuationImpl {
    public CollectionsViewModel savedViewModel;
    public Object result;
    public int label;
    public final CollectionsViewModel this$0;
    public b_2 savedPreferences;

    public CollectionRepositoryLoad(CollectionsViewModel collectionsViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = collectionsViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Records the resumed value, sets the sign bit of label, then re-enters
        // loadTrailerSettings with null and this object as its continuation.
        this.label |= Integer.MIN_VALUE;
        return CollectionsViewModel.loadTrailerSettings(this.this$0, null, this);
    }
}
