package app.livetv;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Builds the selection task and runs it either directly or through the requester, depending on the filter result. */
public final class ScreenStateFactory implements kotlin.jvm.functions.Function1 {
    public final EnrichedChannel owner;
    public final CategoryTree scope;
    public final Set sourceSet;
    public final Set filterSet;
    public final Map filters;
    public final String primaryKey;
    public final String secondaryKey;
    /**
     * titleState, queryState and sortState reach AdultAccessRequester in that order, after
     * primaryKey and secondaryKey.
     */
    public final androidx.compose.runtime.MutableState titleState;
    public final androidx.compose.runtime.MutableState queryState;
    public final androidx.compose.runtime.MutableState sortState;
    public final kotlin.jvm.functions.Function3[] handlers;
    public final androidx.compose.runtime.MutableState labelMap;
    public final Map extraMap;
    public final androidx.compose.runtime.MutableState pageState;
    public final int pageSize;
    public final androidx.compose.runtime.MutableState dataState;
    public final androidx.compose.runtime.MutableState loadingState;
    public final androidx.compose.runtime.MutableState errorState;
    public final androidx.compose.runtime.MutableState searchState;
    public final androidx.compose.runtime.MutableState selectionState;
    public final androidx.compose.runtime.MutableState focusState;
    public final androidx.compose.runtime.MutableLongState timestampState;
    public final androidx.compose.runtime.MutableIntState indexState;
    public final String cacheKey;
    /**
     * Passed by reference to ResolveSourceFn, so both use the same array rather than a copy.
     */
    public final kotlinx.coroutines.Job[] jobs;
    public final androidx.compose.runtime.MutableState pagingState;
    public final androidx.compose.runtime.MutableState pageCountState;
    public final androidx.compose.runtime.MutableState pageLoadedState;
    public final androidx.compose.runtime.MutableLongState lastUpdatedMs;
    public final androidx.compose.runtime.MutableState flagState;
    public final androidx.compose.runtime.MutableState itemsState;
    public final androidx.compose.runtime.MutableState itemsLoadedState;
    public final androidx.compose.runtime.MutableState itemsPendingState;
    public final androidx.compose.runtime.MutableState channelState;
    public final androidx.compose.runtime.MutableState channelSearchState;
    public final androidx.compose.runtime.MutableState channelSortState;
    public final androidx.compose.runtime.MutableState channelFilterState;
    public final androidx.compose.runtime.MutableState adultState;
    public final androidx.compose.runtime.MutableState adultFilterState;
    public final androidx.compose.runtime.MutableState favouritesState;
    public final androidx.compose.runtime.MutableState recentsState;
    public final androidx.compose.runtime.MutableState historyState;
    public final androidx.compose.runtime.MutableState keyboardState;
    public final androidx.compose.runtime.MutableState navState;
    public final androidx.compose.runtime.MutableState sourceState;
    /**
     * sourceWindow and sourceMap are passed by reference to FocusChannelListLambda, so writes by
     * either side are shared.
     */
    public final long[] sourceWindow;
    public final androidx.compose.runtime.MutableLongState sourceCount;
    public final LinkedHashMap sourceMap;
    public final int spanStart;
    public final int spanEnd;
    public final kotlin.jvm.functions.Function1 onAction;
    public final List actions;
    public final int mode;
    public final androidx.compose.runtime.MutableState modeState;
    public final androidx.compose.runtime.MutableIntState modeIndex;
    public final androidx.compose.ui.focus.FocusRequester focusRequester;
    /**
     * Most parameters are androidx.compose.runtime.MutableState or androidx.compose.runtime.MutableState states, so swapping two still compiles. Keep the
     * order matched to the callers.
     */
    public ScreenStateFactory(EnrichedChannel owner, CategoryTree scope, Set sourceSet, Set filterSet, Map filters, String primaryKey, String secondaryKey, androidx.compose.runtime.MutableState titleState, androidx.compose.runtime.MutableState queryState, androidx.compose.runtime.MutableState sortState, kotlin.jvm.functions.Function3[] handlers, androidx.compose.runtime.MutableState labelMap, Map extraMap, androidx.compose.runtime.MutableState pageState, int pageSize, androidx.compose.runtime.MutableState dataState, androidx.compose.runtime.MutableState loadingState, androidx.compose.runtime.MutableState errorState, androidx.compose.runtime.MutableState searchState, androidx.compose.runtime.MutableState selectionState, androidx.compose.runtime.MutableState focusState, androidx.compose.runtime.MutableLongState timestampState, androidx.compose.runtime.MutableIntState indexState, String cacheKey, kotlinx.coroutines.Job[] jobs, androidx.compose.runtime.MutableState pagingState, androidx.compose.runtime.MutableState pageCountState, androidx.compose.runtime.MutableState pageLoadedState, androidx.compose.runtime.MutableLongState lastUpdatedMs, androidx.compose.runtime.MutableState flagState, androidx.compose.runtime.MutableState itemsState, androidx.compose.runtime.MutableState itemsLoadedState, androidx.compose.runtime.MutableState itemsPendingState, androidx.compose.runtime.MutableState channelState, androidx.compose.runtime.MutableState channelSearchState, androidx.compose.runtime.MutableState channelSortState, androidx.compose.runtime.MutableState channelFilterState, androidx.compose.runtime.MutableState adultState, androidx.compose.runtime.MutableState adultFilterState, androidx.compose.runtime.MutableState favouritesState, androidx.compose.runtime.MutableState recentsState, androidx.compose.runtime.MutableState historyState, androidx.compose.runtime.MutableState keyboardState, androidx.compose.runtime.MutableState navState, androidx.compose.runtime.MutableState sourceState, long[] sourceWindow, androidx.compose.runtime.MutableLongState sourceCount, LinkedHashMap sourceMap, int spanStart, int spanEnd, kotlin.jvm.functions.Function1 onAction, List actions, int mode, androidx.compose.runtime.MutableState modeState, androidx.compose.runtime.MutableIntState modeIndex, androidx.compose.ui.focus.FocusRequester focusRequester) { this.owner = owner; this.scope = scope; this.sourceSet = sourceSet; this.filterSet = filterSet; this.filters = filters; this.primaryKey = primaryKey; this.secondaryKey = secondaryKey; this.titleState = titleState; this.queryState = queryState; this.sortState = sortState; this.handlers = handlers; this.labelMap = labelMap; this.extraMap = extraMap; this.pageState = pageState; this.pageSize = pageSize; this.dataState = dataState; this.loadingState = loadingState; this.errorState = errorState; this.searchState = searchState; this.selectionState = selectionState; this.focusState = focusState; this.timestampState = timestampState; this.indexState = indexState; this.cacheKey = cacheKey; this.jobs = jobs; this.pagingState = pagingState; this.pageCountState = pageCountState; this.pageLoadedState = pageLoadedState; this.lastUpdatedMs = lastUpdatedMs; this.flagState = flagState; this.itemsState = itemsState; this.itemsLoadedState = itemsLoadedState; this.itemsPendingState = itemsPendingState; this.channelState = channelState; this.channelSearchState = channelSearchState; this.channelSortState = channelSortState; this.channelFilterState = channelFilterState; this.adultState = adultState; this.adultFilterState = adultFilterState; this.favouritesState = favouritesState; this.recentsState = recentsState; this.historyState = historyState; this.keyboardState = keyboardState; this.navState = navState; this.sourceState = sourceState; this.sourceWindow = sourceWindow; this.sourceCount = sourceCount; this.sourceMap = sourceMap; this.spanStart = spanStart; this.spanEnd = spanEnd; this.onAction = onAction; this.actions = actions; this.mode = mode; this.modeState = modeState; this.modeIndex = modeIndex; this.focusRequester = focusRequester; }
    /**
     * providerRaw must be a Boolean: null throws NullPointerException and any other type throws
     * ClassCastException. When it is true, the owner check is MultiCaseFunction(23); otherwise it
     * is ChannelAdultFilter over sourceSet, filterSet and filters. All helpers and the task are
     * rebuilt on each call, before the check runs. searchState, errorState, selectionState and
     * labelMap each go to both a ValueSetter and FocusChannelListLambda. The four ValueSetters
     * share one type, so their slots in SearchSelectTask must not be swapped. If the check on
     * owner returns true, the task goes to requester; otherwise task.invoke() is called at once.
     */
    @Override public final Object invoke(Object providerRaw) { boolean isParental = ((Boolean) providerRaw).booleanValue(); kotlin.jvm.functions.Function1 store = isParental ? new MultiCaseFunction(23) : new ChannelAdultFilter(this.sourceSet, this.filterSet, this.filters, 2); String value = this.primaryKey; androidx.compose.runtime.MutableState cache = this.queryState; androidx.compose.runtime.MutableState mutableState = this.sortState; String key = this.secondaryKey; androidx.compose.runtime.MutableState mutableState2 = this.titleState; AdultAccessRequester requester = new AdultAccessRequester(value, key, mutableState2, cache, mutableState, 2); kotlin.jvm.functions.Function3[] provider = this.handlers; StopLivePlaybackFunction operation = new StopLivePlaybackFunction(provider, 1); ValueSetter setter = new ValueSetter(this.labelMap, 21); PlayingNavigationRef session = new PlayingNavigationRef(this.extraMap, this.pageState, this.pageSize, this.dataState, this.loadingState, 1); ValueSetter setter2 = new ValueSetter(this.errorState, 18); ValueSetter setter3 = new ValueSetter(this.searchState, 19); ValueSetter setter4 = new ValueSetter(this.selectionState, 20); androidx.compose.runtime.MutableIntState intState = this.indexState; androidx.compose.runtime.MutableState writable = this.focusState; StateResetter resetter = new StateResetter(writable, this.timestampState, intState, 1); ResolveSourceFn resolveFn = new ResolveSourceFn(this.cacheKey, this.jobs, this.pagingState, this.pageCountState, this.pageLoadedState, this.lastUpdatedMs, this.flagState, this.itemsState, this.itemsLoadedState, this.itemsPendingState, this.channelState, this.channelSearchState, this.channelSortState, this.channelFilterState, this.adultState, this.adultFilterState, this.favouritesState, this.recentsState, this.historyState, this.keyboardState, this.navState, 1); StateResetAction action = new StateResetAction(this.sourceState, 12); FocusChannelListLambda lambda = new FocusChannelListLambda(this.searchState, this.errorState, this.sourceWindow, this.sourceCount, this.sourceMap, this.extraMap, this.spanStart, this.spanEnd, this.onAction, this.actions, this.mode, this.selectionState, this.labelMap, this.modeState, this.modeIndex, this.keyboardState, this.focusRequester, 1); SearchSelectTask task = new SearchSelectTask(this.owner, this.scope, setter, operation, resolveFn, setter2, session, setter3, setter4, resetter, action, lambda); if (((Boolean) store.invoke(this.owner)).booleanValue()) { requester.b(task); } else { task.invoke(); }
        // Returns the unit value whether the task was handed to the requester or called directly.
        return kotlin.Unit.INSTANCE; }
}
