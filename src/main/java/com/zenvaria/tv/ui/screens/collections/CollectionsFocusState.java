package com.zenvaria.tv.ui.screens.collections;

/**
 * All five holders start at false or 0. Only showHeader and showLoading have setters in this
 * class.
 */
public final class CollectionsFocusState {
    public final q0.b1_2 showHeader;
    public final q0.b1_2 showFilters;
    public final q0.y0_2 selectedIndex;
    public final q0.b1_2 showLoading;
    public final q0.b1_2 showError;

    public CollectionsFocusState() {
        Boolean bool = Boolean.FALSE;
        q0.p0_2 policy = q0.p0_2.t;
        this.showHeader = q0.o_2.Q(bool, policy);
        this.showFilters = q0.o_2.Q(bool, policy);
        // selectedIndex is created without the policy that the four boolean holders share.
        this.selectedIndex = q0.o_2.O(0);
        this.showLoading = q0.o_2.Q(bool, policy);
        this.showError = q0.o_2.Q(bool, policy);
    }

    public final void setShowHeader(boolean z) {
        this.showHeader.setValue(Boolean.valueOf(z));
    }

    public final void setShowLoading(boolean z) {
        this.showLoading.setValue(Boolean.valueOf(z));
    }
}
