package com.zenvaria.tv.ui.screens.collections;

import app.core.RedactionPatterns;
import app.livetv.CollectionUtils;
import app.livetv.EnrichedChannel;
import app.sync.TvViewModel;

import java.util.Map;

/**
 * A no-argument callback with two actions. Slot types differ per variant and are only checked by
 * the casts in d.
 */
public final class ProcessingRunnable implements kotlin.jvm.functions.Function0 {
    public final int variant;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    public final Object sixth;
    public final androidx.compose.runtime.MutableState seventh;
    public final androidx.compose.runtime.MutableState eighth;

    public ProcessingRunnable(int variant, Object first, Object second, Object third, Object fourth, Object fifth, Object sixth, androidx.compose.runtime.MutableState seventh, androidx.compose.runtime.MutableState eighth) {
        this.variant = variant;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
        this.seventh = seventh;
        this.eighth = eighth;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        switch (this.variant) {
            // first must be both a androidx.compose.ui.input.InputModeManager and a p1.c_2, or the cast throws before scheduleLoadMore
            // runs.
            case 0:
                ((p1.c_2) ((androidx.compose.ui.input.InputModeManager) this.first)).a();
                int defaultValue = RedactionPatterns.defaultValue;
                CollectionsScreenKt2.scheduleLoadMore((androidx.compose.ui.focus.FocusRequester) this.second, (androidx.compose.ui.focus.FocusRequester) this.third, (kotlinx.coroutines.CoroutineScope) this.fourth, (androidx.compose.foundation.lazy.grid.LazyGridState) this.fifth, (androidx.compose.foundation.lazy.grid.LazyGridState) this.sixth, this.seventh, this.eighth);
                break;
            // Any variant other than 0. seventh and eighth are declared androidx.compose.runtime.MutableState but must also be
            // androidx.compose.runtime.MutableState on this path.
            default:
                CollectionUtils.onChannelSelected((TvViewModel) this.first, (EnrichedChannel) this.second, (androidx.compose.runtime.MutableState) this.third, (Map) this.fourth, (androidx.compose.runtime.MutableState) this.fifth, (androidx.compose.runtime.MutableState) this.sixth, (androidx.compose.runtime.MutableState) this.seventh, (androidx.compose.runtime.MutableState) this.eighth);
                break;
        }
        return unit;
    }
}
