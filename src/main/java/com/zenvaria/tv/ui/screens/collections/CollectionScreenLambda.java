package com.zenvaria.tv.ui.screens.collections;

import com.zenvaria.tv.data.repository.CollectionSource;
import java.util.List;

/**
 * Captures all fifteen arguments of renderCollectionContent and forwards them in the same order.
 * Some field names do not match their types: viewModel holds a CollectionCategory, collection a
 * SortOrder, preferences a CollectionSource, and listState and gridState hold the androidx.compose.ui.focus.FocusRequester values.
 */
public final class CollectionScreenLambda implements kotlin.jvm.functions.Function2 {
    public final boolean showTitle;
    public final boolean showRating;
    public final com.zenvaria.tv.ui.screens.collections.CollectionCategory viewModel;
    public final com.zenvaria.tv.data.model.SortOrder collection;
    public final androidx.compose.ui.focus.FocusRequester listState;
    public final androidx.compose.ui.focus.FocusRequester gridState;
    public final kotlin.jvm.functions.Function1 onSelect;
    public final kotlin.jvm.functions.Function1 onLongPress;
    public final boolean isLoading;
    public final com.zenvaria.tv.data.repository.CollectionSource preferences;
    public final kotlin.jvm.functions.Function1 onBack;
    public final List items;
    public final Integer selectedIndex;
    public final kotlin.jvm.functions.Function1 onFocus;
    public final androidx.compose.ui.Modifier tileState;

    /**
     * The trailing int is ignored. Argument order must match renderCollectionContent exactly,
     * because the fields are forwarded positionally.
     */
    public CollectionScreenLambda(boolean z, boolean z2, com.zenvaria.tv.ui.screens.collections.CollectionCategory collectionCategory, com.zenvaria.tv.data.model.SortOrder sortOrder, androidx.compose.ui.focus.FocusRequester focusRequester, androidx.compose.ui.focus.FocusRequester focusRequester2, kotlin.jvm.functions.Function1 function1, kotlin.jvm.functions.Function1 function12, boolean z3, com.zenvaria.tv.data.repository.CollectionSource collectionSource, kotlin.jvm.functions.Function1 function13, List list, Integer num, kotlin.jvm.functions.Function1 function14, androidx.compose.ui.Modifier modifier, int i) {
        this.showTitle = z;
        this.showRating = z2;
        this.viewModel = collectionCategory;
        this.collection = sortOrder;
        this.listState = focusRequester;
        this.gridState = focusRequester2;
        this.onSelect = function1;
        this.onLongPress = function12;
        this.isLoading = z3;
        this.preferences = collectionSource;
        this.onBack = function13;
        this.items = list;
        this.selectedIndex = num;
        this.onFocus = function14;
        this.tileState = modifier;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        ((Number) obj2).intValue();
        // Always passes 1 to updateChangedFlags. obj2 only has to be a Number.
        int updateChangedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
        boolean z = this.showTitle;
        boolean z2 = this.showRating;
        com.zenvaria.tv.ui.screens.collections.CollectionCategory collectionCategory = this.viewModel;
        com.zenvaria.tv.data.model.SortOrder sortOrder = this.collection;
        androidx.compose.ui.focus.FocusRequester focusRequester = this.listState;
        androidx.compose.ui.focus.FocusRequester focusRequester2 = this.gridState;
        kotlin.jvm.functions.Function1 function1 = this.onSelect;
        kotlin.jvm.functions.Function1 function12 = this.onLongPress;
        boolean z3 = this.isLoading;
        com.zenvaria.tv.data.repository.CollectionSource collectionSource = this.preferences;
        kotlin.jvm.functions.Function1 function13 = this.onBack;
        List list = this.items;
        Integer num = this.selectedIndex;
        kotlin.jvm.functions.Function1 function14 = this.onFocus;
        androidx.compose.ui.Modifier modifier = this.tileState;
        CollectionsScreenKt2.renderCollectionContent(z, z2, collectionCategory, sortOrder, focusRequester, focusRequester2, function1, function12, z3, collectionSource, function13, list, num, function14, modifier, composer, updateChangedFlags);
        return kotlin.Unit.INSTANCE;
    }
}
