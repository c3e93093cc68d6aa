/*
 * Resume callback for CollectionsViewModel.loadHistory. z keeps the resumed value in result, sets
 * the sign bit of label and re-enters loadHistory with the owning view model and this object.
 */
package com.zenvaria.tv.ui.screens.collections;

public final class CollectionsViewModelContinuation extends cg.c_2 {
    public CollectionsViewModel viewModel;
    public Object result;
    public int label;
    public final CollectionsViewModel owner;

    public CollectionsViewModelContinuation(CollectionsViewModel collectionsViewModel, cg.c_2 continuation) {
        super(continuation);
        this.owner = collectionsViewModel;
    }

    @Override
    public final Object z(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return CollectionsViewModel.loadHistory(this.owner, this);
    }
}
