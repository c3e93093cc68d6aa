/*
 * Groups five Compose snapshot states for the collections screen: four Boolean flags that start
 * false and one int index that starts at 0. With the structural-equality policy, a write counts as
 * a change only when the new value differs by equals, so recomposition follows real changes.
 */
package com.zenvaria.tv.ui.screens.collections;

public final class CollectionsFocusState {
    public final androidx.compose.runtime.MutableState showHeader;
    public final androidx.compose.runtime.MutableState showFilters;
    public final androidx.compose.runtime.MutableIntState selectedIndex;
    public final androidx.compose.runtime.MutableState showLoading;
    public final androidx.compose.runtime.MutableState showError;

    public CollectionsFocusState() {
        Boolean bool = Boolean.FALSE;
        androidx.compose.runtime.SnapshotMutationPolicy policy = androidx.compose.runtime.SnapshotStateKt.structuralEqualityPolicy();
        this.showHeader = androidx.compose.runtime.SnapshotStateKt.mutableStateOf(bool, policy);
        this.showFilters = androidx.compose.runtime.SnapshotStateKt.mutableStateOf(bool, policy);
        this.selectedIndex = androidx.compose.runtime.SnapshotIntStateKt.mutableIntStateOf(0);
        this.showLoading = androidx.compose.runtime.SnapshotStateKt.mutableStateOf(bool, policy);
        this.showError = androidx.compose.runtime.SnapshotStateKt.mutableStateOf(bool, policy);
    }

    /**
     * Only showHeader and showLoading have setters. The other three states are written through
     * their public fields.
     */
    public final void setShowHeader(boolean show) {
        this.showHeader.setValue(Boolean.valueOf(show));
    }

    public final void setShowLoading(boolean show) {
        this.showLoading.setValue(Boolean.valueOf(show));
    }
}
