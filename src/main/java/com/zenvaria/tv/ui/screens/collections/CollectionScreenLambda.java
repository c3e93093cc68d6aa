/*
 * Captures every argument that renderCollectionContent needs and replays them each time n is
 * called, adding the q0.n_2 first argument and the value from q0.o_2.f0(1). The constructor copies
 * fifteen values into fields, and n reads them back in the same order for the call.
 */
package com.zenvaria.tv.ui.screens.collections;

import com.zenvaria.tv.data.repository.CollectionSource;
import java.util.List;

public final class CollectionScreenLambda implements lg.f_2 {
    public final boolean showTitle;
    public final boolean showRating;
    /**
     * Holds a CollectionCategory, despite the field name. It is passed as the third argument of
     * renderCollectionContent.
     */
    public final com.zenvaria.tv.ui.screens.collections.CollectionCategory viewModel;
    /**
     * Holds the SortOrder, which is passed fourth.
     */
    public final com.zenvaria.tv.data.model.SortOrder collection;
    /**
     * listState and gridState are the two g1.m_2 values passed fifth and sixth, in that order.
     * Swapping them in the constructor call swaps them in the rendered content.
     */
    public final g1.m_2 listState;
    public final g1.m_2 gridState;
    public final lg.d_2 onSelect;
    public final lg.d_2 onLongPress;
    public final boolean isLoading;
    /**
     * Holds the CollectionSource, which is passed tenth.
     */
    public final com.zenvaria.tv.data.repository.CollectionSource preferences;
    public final lg.d_2 onBack;
    public final List items;
    public final Integer selectedIndex;
    public final lg.d_2 onFocus;
    /**
     * The c1.l_2 value, which goes to the render call just before the q0.n_2 argument.
     */
    public final c1.l_2 tileState;

    public CollectionScreenLambda(boolean z, boolean z2, com.zenvaria.tv.ui.screens.collections.CollectionCategory collectionCategory, com.zenvaria.tv.data.model.SortOrder sortOrder, g1.m_2 focusRequester, g1.m_2 focusRequester2, lg.d_2 function1, lg.d_2 function12, boolean z3, com.zenvaria.tv.data.repository.CollectionSource collectionSource, lg.d_2 function13, List list, Integer num, lg.d_2 function14, c1.l_2 modifier, int i) {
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
    public final Object n(Object obj, Object obj2) {
        q0.n_2 composer = (q0.n_2) obj;
        ((Number) obj2).intValue();
        int updateChangedFlags = q0.o_2.f0(1);
        boolean z = this.showTitle;
        boolean z2 = this.showRating;
        com.zenvaria.tv.ui.screens.collections.CollectionCategory collectionCategory = this.viewModel;
        com.zenvaria.tv.data.model.SortOrder sortOrder = this.collection;
        g1.m_2 focusRequester = this.listState;
        g1.m_2 focusRequester2 = this.gridState;
        lg.d_2 function1 = this.onSelect;
        lg.d_2 function12 = this.onLongPress;
        boolean z3 = this.isLoading;
        com.zenvaria.tv.data.repository.CollectionSource collectionSource = this.preferences;
        lg.d_2 function13 = this.onBack;
        List list = this.items;
        Integer num = this.selectedIndex;
        lg.d_2 function14 = this.onFocus;
        c1.l_2 modifier = this.tileState;
        // The argument order must match the parameter list exactly. Neighbouring parameters share
        // types (three booleans, two g1.m_2 and four lg.d_2), so a swap still compiles but
        // silently changes behaviour.
        CollectionsScreenKt2.renderCollectionContent(z, z2, collectionCategory, sortOrder, focusRequester, focusRequester2, function1, function12, z3, collectionSource, function13, list, num, function14, modifier, composer, updateChangedFlags);
        return vf.b0_2.a;
    }
}
