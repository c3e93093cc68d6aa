/*
 * Runs when the item at a given position is chosen. It sets the shared loading state to true,
 * passes the item and its index to loader, and then calls onLoadMore when the index is near the
 * end of items.
 */
package com.zenvaria.tv.ui.screens.collections;

import com.zenvaria.tv.data.model.MediaItem;
import java.util.List;

public final class LoadMoreTrigger implements kotlin.jvm.functions.Function0 {
    public final kotlin.jvm.functions.Function2 loader;
    public final com.zenvaria.tv.data.model.MediaItem item;
    public final int index;
    public final List items;
    public final kotlin.jvm.functions.Function0 onLoadMore;
    public final androidx.compose.runtime.MutableState loading;


    public LoadMoreTrigger(kotlin.jvm.functions.Function2 loader, com.zenvaria.tv.data.model.MediaItem item, int index, List items, kotlin.jvm.functions.Function0 onLoadMore, androidx.compose.runtime.MutableState loading) {
        this.loader = loader;
        this.item = item;
        this.index = index;
        this.items = items;
        this.onLoadMore = onLoadMore;
        this.loading = loading;
    }

    @Override
    public final Object invoke() {
        com.zenvaria.tv.data.model.MediaItem mediaItem = com.zenvaria.tv.ui.screens.collections.CollectionsScreenKt2.defaultItem;
        // loading is set before loader runs and is not cleared here; whoever owns that state must
        // reset it.
        loading.setValue(true);
        int i = index;
        loader.invoke(item, Integer.valueOf(i));
        // Requests the next page when one of the last three items is reached
        if (i >= items.size() - 3) {
            onLoadMore.invoke();
        }
        return kotlin.Unit.INSTANCE;
    }
}
