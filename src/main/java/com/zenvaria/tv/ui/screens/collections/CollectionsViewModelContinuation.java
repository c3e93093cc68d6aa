package com.zenvaria.tv.ui.screens.collections;

public final class CollectionsViewModelContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public CollectionsViewModel viewModel;
    public Object result;
    public int label;
    public final CollectionsViewModel owner;

    public CollectionsViewModelContinuation(CollectionsViewModel collectionsViewModel, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = collectionsViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the top bit of label, stores the incoming value in result, and then calls
        // loadHistory again with this object.
        this.label |= Integer.MIN_VALUE;
        return CollectionsViewModel.loadHistory(this.owner, this);
    }
}
