/*
 * Continuation object for CollectionsViewModel.loadMyList, with fields for an int and a view model
 * next to the resumed value and label.
 */
package com.zenvaria.tv.ui.screens.collections;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CollectionRepositoryRefresh extends ContinuationImpl {
    public int savedValue;
    public Object result;
    public int label;
    public final CollectionsViewModel this$0;
    public CollectionsViewModel savedViewModel;

    public CollectionRepositoryRefresh(CollectionsViewModel collectionsViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = collectionsViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Records the resumed value and sets the sign bit of label before re-entering loadMyList
        // with this object as its continuation.
        this.label |= Integer.MIN_VALUE;
        return CollectionsViewModel.loadMyList(this.this$0, this);
    }
}
