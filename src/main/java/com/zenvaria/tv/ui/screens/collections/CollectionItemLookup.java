/*
 * Continuation object for ItemLabelHelper.fetchTitleAsync, with fields for a MediaItem and another
 * saved value next to the resumed data and label.
 */
package com.zenvaria.tv.ui.screens.collections;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import com.zenvaria.tv.data.model.MediaItem;

public final class CollectionItemLookup extends ContinuationImpl {
    public Object savedValue;
    public Object data;
    public MediaItem item;
    public int label;
    public final ItemLabelHelper this$0;

    public CollectionItemLookup(ItemLabelHelper itemLabelHelper, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = itemLabelHelper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.data = obj;
        // Records the resumed value in data, sets the sign bit of label, and re-enters
        // fetchTitleAsync with null and this object.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.fetchTitleAsync(null, this);
    }
}
