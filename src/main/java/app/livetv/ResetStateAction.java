/*
 * Resets a screen's collections and state holders in one call. invoke first runs
 * controller.clearPending(). It then hands the renderers, the pages, the onLoad callback, the five
 * collections and fifteen state holders to CollectionUtils.resetState, and last it writes the
 * three start-up flags itself. Every field is assigned straight from a constructor argument, so
 * the collections and holders are the same objects the caller passed in.
 */
package app.livetv;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ResetStateAction implements Function0 {
    public final Map index;
    public final Map lookup;
    public final List items;
    public final List order;
    public final LinkedHashMap cache;
    public final q0.b1_2 loadingState;
    public final q0.b1_2 errorState;
    public final q0.b1_2 selection;
    public final q0.b1_2 focusState;
    public final q0.b1_2 scrollState;
    public final q0.b1_2 progressState;
    public final q0.b1_2 browseState;
    public final q0.b1_2 headerState;
    public final q0.b1_2 sizeState;
    public final q0.b1_2 visibleState;
    public final q0.b1_2 detailState;
    public final q0.u0_2 contentState;
    public final q0.b1_2 topState;
    public final q0.b1_2 searchState;
    public final q0.b1_2 filterState;
    public final q0.u0_2 flagState;
    public final q0.b1_2 initializing;
    public final q0.b1_2 initialized;
    public final Function1 onLoad;
    /**
     * Besides the three start-up flags, this is the only field not passed to resetState; invoke
     * uses it once, before anything else.
     */
    public final PlaybackController2 controller;
    public final vf.l_2[] pages;
    public final wg.d1_2[] renderers;

    /**
     * After the controller, the constructor order matches the order resetState takes, with
     * initializing, flagState and initialized last. Here flagState sits between the other two
     * flags, but invoke writes it after initializing.
     */
    public ResetStateAction(PlaybackController2 clearPendingAction, wg.d1_2[] renderers, vf.l_2[] pages, Function1 onLoad, LinkedHashMap cache, Map lookup, List items, List order, Map index, q0.b1_2 loadingState, q0.b1_2 errorState, q0.b1_2 selection, q0.b1_2 focusState, q0.b1_2 scrollState, q0.b1_2 progressState, q0.b1_2 browseState, q0.b1_2 headerState, q0.b1_2 sizeState, q0.b1_2 visibleState, q0.b1_2 detailState, q0.u0_2 contentState, q0.b1_2 topState, q0.b1_2 searchState, q0.b1_2 filterState, q0.b1_2 initializing, q0.u0_2 flagState, q0.b1_2 initialized) {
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
        // clearPending returns before any collection or holder is touched, so its work comes ahead
        // of resetState.
        this.controller.clearPending();
        LinkedHashMap linkedHashMap = this.cache;
        Map map = this.lookup;
        List list = this.items;
        q0.b1_2 mutableState = this.loadingState;
        q0.b1_2 mutableState2 = this.selection;
        q0.b1_2 mutableState3 = this.browseState;
        q0.b1_2 mutableState4 = this.sizeState;
        q0.b1_2 mutableState5 = this.visibleState;
        q0.b1_2 mutableState6 = this.searchState;
        q0.b1_2 mutableState7 = this.filterState;
        CollectionUtils.resetState(this.renderers, this.pages, this.onLoad, linkedHashMap, map, list, this.order, this.index, mutableState, this.errorState, mutableState2, this.focusState, this.scrollState, this.progressState, mutableState3, this.headerState, mutableState4, mutableState5, this.detailState, this.contentState, this.topState, mutableState6, mutableState7);
        // The flags are written after resetState returns, so every call leaves initializing false,
        // flagState false and initialized true, whatever they held before.
        this.initializing.setValue(Boolean.valueOf(false));
        // flagState is a q0.u0_2 rather than a q0.b1_2, so it is written through
        // CollectionUtils.setBooleanState instead of setValue.
        CollectionUtils.setBooleanState(this.flagState, false);
        this.initialized.setValue(Boolean.valueOf(true));
        return Unit.INSTANCE;
    }
}
