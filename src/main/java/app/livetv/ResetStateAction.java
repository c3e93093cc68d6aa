package app.livetv;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Resets the screen state in a fixed order: pending work is cleared first, then the collections
 * and states, and initialized is set to true last.
 */
public final class ResetStateAction implements Function0 {
    public final Map index;
    public final Map lookup;
    public final List items;
    public final List order;
    public final LinkedHashMap cache;
    public final androidx.compose.runtime.MutableState loadingState;
    public final androidx.compose.runtime.MutableState errorState;
    public final androidx.compose.runtime.MutableState selection;
    public final androidx.compose.runtime.MutableState focusState;
    public final androidx.compose.runtime.MutableState scrollState;
    public final androidx.compose.runtime.MutableState progressState;
    public final androidx.compose.runtime.MutableState browseState;
    public final androidx.compose.runtime.MutableState headerState;
    public final androidx.compose.runtime.MutableState sizeState;
    public final androidx.compose.runtime.MutableState visibleState;
    public final androidx.compose.runtime.MutableState detailState;
    public final androidx.compose.runtime.MutableState contentState;
    public final androidx.compose.runtime.MutableState topState;
    public final androidx.compose.runtime.MutableState searchState;
    public final androidx.compose.runtime.MutableState filterState;
    public final androidx.compose.runtime.MutableState flagState;
    public final androidx.compose.runtime.MutableState initializing;
    public final androidx.compose.runtime.MutableState initialized;
    public final Function1 onLoad;
    public final PlaybackController2 controller;
    public final kotlin.Pair[] pages;
    public final kotlinx.coroutines.Job[] renderers;

    public ResetStateAction(PlaybackController2 clearPendingAction, kotlinx.coroutines.Job[] renderers, kotlin.Pair[] pages, Function1 onLoad, LinkedHashMap cache, Map lookup, List items, List order, Map index, androidx.compose.runtime.MutableState loadingState, androidx.compose.runtime.MutableState errorState, androidx.compose.runtime.MutableState selection, androidx.compose.runtime.MutableState focusState, androidx.compose.runtime.MutableState scrollState, androidx.compose.runtime.MutableState progressState, androidx.compose.runtime.MutableState browseState, androidx.compose.runtime.MutableState headerState, androidx.compose.runtime.MutableState sizeState, androidx.compose.runtime.MutableState visibleState, androidx.compose.runtime.MutableState detailState, androidx.compose.runtime.MutableState contentState, androidx.compose.runtime.MutableState topState, androidx.compose.runtime.MutableState searchState, androidx.compose.runtime.MutableState filterState, androidx.compose.runtime.MutableState initializing, androidx.compose.runtime.MutableState flagState, androidx.compose.runtime.MutableState initialized) {
        this.controller = clearPendingAction;
        this.renderers = renderers;
        this.pages = pages;
        this.onLoad = onLoad;
        this.cache = cache;
        this.lookup = lookup;
        this.items = items;
        this.order = order;
        this.index = index;
        this.loadingState = loadingState;
        this.errorState = errorState;
        this.selection = selection;
        this.focusState = focusState;
        this.scrollState = scrollState;
        this.progressState = progressState;
        this.browseState = browseState;
        this.headerState = headerState;
        this.sizeState = sizeState;
        this.visibleState = visibleState;
        this.detailState = detailState;
        this.contentState = contentState;
        this.topState = topState;
        this.searchState = searchState;
        this.filterState = filterState;
        this.initializing = initializing;
        this.flagState = flagState;
        this.initialized = initialized;
    }

    @Override
    public final Object invoke() {
        this.controller.clearPending();
        LinkedHashMap linkedHashMap = this.cache;
        Map map = this.lookup;
        List list = this.items;
        androidx.compose.runtime.MutableState mutableState = this.loadingState;
        androidx.compose.runtime.MutableState mutableState2 = this.selection;
        androidx.compose.runtime.MutableState mutableState3 = this.browseState;
        androidx.compose.runtime.MutableState mutableState4 = this.sizeState;
        androidx.compose.runtime.MutableState mutableState5 = this.visibleState;
        androidx.compose.runtime.MutableState mutableState6 = this.searchState;
        androidx.compose.runtime.MutableState mutableState7 = this.filterState;
        // resetState takes twenty-three arguments, most of them androidx.compose.runtime.MutableState states of one type, so a
        // swapped pair still compiles. initializing, flagState and initialized are not passed
        // here; they are set below instead.
        CollectionUtils.resetState(this.renderers, this.pages, this.onLoad, linkedHashMap, map, list, this.order, this.index, mutableState, this.errorState, mutableState2, this.focusState, this.scrollState, this.progressState, mutableState3, this.headerState, mutableState4, mutableState5, this.detailState, this.contentState, this.topState, mutableState6, mutableState7);
        this.initializing.setValue(Boolean.valueOf(false));
        this.flagState.setValue(false);
        // initialized becomes true only after initializing and flagState are false, so code
        // reading it sees both already cleared.
        this.initialized.setValue(Boolean.valueOf(true));
        return Unit.INSTANCE;
    }
}
