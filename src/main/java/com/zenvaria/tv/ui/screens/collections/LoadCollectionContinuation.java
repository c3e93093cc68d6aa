/*
 * Suspension frame for CollectionsViewModel.loadTabItems, whose fields hold that method's saved
 * locals, result and label while it is suspended.
 */
package com.zenvaria.tv.ui.screens.collections;

import com.zenvaria.tv.data.model.MediaItem2;
import com.zenvaria.tv.data.model.SortOrder;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadCollectionContinuation extends ContinuationImpl {
    public CollectionsViewModel savedViewModel;
    public MediaItem2 item;
    public CollectionCategory category;
    public SortOrder sortOrder;
    public String key;
    public boolean flag;
    public int index;
    public Object result;
    public int label;
    public final CollectionsViewModel viewModel;

    public LoadCollectionContinuation(CollectionsViewModel collectionsViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = collectionsViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label before re-entering loadTabItems with this frame; under the
        // Kotlin coroutine convention this makes the method resume from its saved label rather
        // than start a new call.
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.loadTabItems(null, null, false, null, this);
    }
}
