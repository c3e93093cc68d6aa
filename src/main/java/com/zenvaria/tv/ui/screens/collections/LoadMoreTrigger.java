package com.zenvaria.tv.ui.screens.collections;

import com.zenvaria.tv.data.model.MediaItem;
import java.util.List;

/**
 * Click handler that marks loading, reports the item and its index to loader, and asks for more
 * items near the end of the list.
 */
public final class LoadMoreTrigger implements lg.a_2 {
    public final lg.f_2 loader;
    public final com.zenvaria.tv.data.model.MediaItem item;
    public final int index;
    public final List items;
    public final lg.a_2 onLoadMore;
    public final q0.u0_2 loading;


    public LoadMoreTrigger(lg.f_2 function2, com.zenvaria.tv.data.model.MediaItem mediaItem, int i, List list, lg.a_2 action, q0.u0_2 mutableState) {
        this.loader = function2;
        this.item = mediaItem;
        this.index = i;
        this.items = list;
        this.onLoadMore = action;
        this.loading = mutableState;
    }

    @Override
    public final Object d() {
        com.zenvaria.tv.data.model.MediaItem mediaItem = com.zenvaria.tv.ui.screens.collections.CollectionsScreenKt2.defaultItem;
        // Loading is set before loader runs, so loader already sees the loading state.
        loading.setValue(true);
        // With 20 items, indexes 17, 18 and 19 request more. With 3 or fewer items, every index
        // does. The check reads the list size at click time.
        int i = index;
        loader.n(item, Integer.valueOf(i));
        // Requests the next page when one of the last three items is reached
        if (i >= items.size() - 3) {
            onLoadMore.d();
        }
        return vf.b0_2.a;
    }
}
