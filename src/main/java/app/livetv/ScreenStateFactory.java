/*
 * Callback run with a Boolean. It picks a filter by that Boolean, wraps the screen's state holders
 * into helper objects, and combines them into one SearchSelectTask for owner and scope. The
 * filter's verdict on owner then decides whether the task goes to AdultAccessRequester.b or runs
 * at once through d(). Fields pass straight through to those helpers, several to more than one.
 */
package app.livetv;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Builds the selection task and runs it either directly or through the requester, depending on the filter result. */
public final class ScreenStateFactory implements lg.d_2 {
    /**
     * owner is used twice: as the input to the chosen filter and as the first argument of
     * SearchSelectTask.
     */
    public final EnrichedChannel owner;
    public final CategoryTree scope;
    /**
     * sourceSet, filterSet and filters reach only ChannelAdultFilter, so they matter only when b
     * receives false.
     */
    public final Set sourceSet;
    public final Set filterSet;
    public final Map filters;
    public final String primaryKey;
    public final String secondaryKey;
    /**
     * titleState, queryState and sortState reach only AdultAccessRequester, in that order after
     * the two keys.
     */
    public final q0.b1_2 titleState;
    public final q0.b1_2 queryState;
    public final q0.b1_2 sortState;
    public final lg.g_2[] handlers;
    /**
     * labelMap feeds both a ValueSetter and FocusChannelListLambda, so both work on the same
     * holder.
     */
    public final q0.b1_2 labelMap;
    /**
     * extraMap is shared by PlayingNavigationRef and FocusChannelListLambda.
     */
    public final Map extraMap;
    /**
     * pageState, pageSize, dataState and loadingState reach only PlayingNavigationRef, after
     * extraMap.
     */
    public final q0.b1_2 pageState;
    public final int pageSize;
    public final q0.b1_2 dataState;
    public final q0.b1_2 loadingState;
    public final q0.b1_2 errorState;
    /**
     * searchState and errorState each go to a ValueSetter and to FocusChannelListLambda, in the
     * order searchState, errorState for the lambda.
     */
    public final q0.b1_2 searchState;
    /**
     * selectionState likewise goes to a ValueSetter and to FocusChannelListLambda.
     */
    public final q0.b1_2 selectionState;
    /**
     * focusState, timestampState and indexState go only to StateResetter, in that order.
     */
    public final q0.b1_2 focusState;
    public final q0.z0_2 timestampState;
    public final q0.y0_2 indexState;
    public final String cacheKey;
    /**
     * jobs is passed by reference to ResolveSourceFn, together with cacheKey and the paging and
     * channel state holders.
     */
    public final wg.d1_2[] jobs;
    public final q0.u0_2 pagingState;
    public final q0.u0_2 pageCountState;
    public final q0.u0_2 pageLoadedState;
    public final q0.z0_2 lastUpdatedMs;
    public final q0.b1_2 flagState;
    public final q0.u0_2 itemsState;
    public final q0.u0_2 itemsLoadedState;
    public final q0.u0_2 itemsPendingState;
    public final q0.b1_2 channelState;
    public final q0.b1_2 channelSearchState;
    public final q0.b1_2 channelSortState;
    public final q0.b1_2 channelFilterState;
    public final q0.b1_2 adultState;
    public final q0.b1_2 adultFilterState;
    public final q0.b1_2 favouritesState;
    public final q0.b1_2 recentsState;
    public final q0.b1_2 historyState;
    /**
     * keyboardState goes to both ResolveSourceFn and FocusChannelListLambda.
     */
    public final q0.b1_2 keyboardState;
    public final q0.b1_2 navState;
    /**
     * sourceState reaches only StateResetAction.
     */
    public final q0.b1_2 sourceState;
    /**
     * sourceWindow, sourceCount, sourceMap, spanStart, spanEnd, onAction, actions, mode,
     * modeState, modeIndex and focusRequester reach only FocusChannelListLambda.
     */
    public final long[] sourceWindow;
    public final q0.z0_2 sourceCount;
    public final LinkedHashMap sourceMap;
    public final int spanStart;
    public final int spanEnd;
    public final lg.d_2 onAction;
    public final List actions;
    public final int mode;
    public final q0.b1_2 modeState;
    public final q0.y0_2 modeIndex;
    public final g1.m_2 focusRequester;
    /**
     * Each argument is stored as given, with no checks and no copies of the arrays, maps or sets.
     */
    public ScreenStateFactory(EnrichedChannel owner, CategoryTree scope, Set sourceSet, Set filterSet, Map filters, String primaryKey, String secondaryKey, q0.b1_2 titleState, q0.b1_2 queryState, q0.b1_2 sortState, lg.g_2[] handlers, q0.b1_2 labelMap, Map extraMap, q0.b1_2 pageState, int pageSize, q0.b1_2 dataState, q0.b1_2 loadingState, q0.b1_2 errorState, q0.b1_2 searchState, q0.b1_2 selectionState, q0.b1_2 focusState, q0.z0_2 timestampState, q0.y0_2 indexState, String cacheKey, wg.d1_2[] jobs, q0.u0_2 pagingState, q0.u0_2 pageCountState, q0.u0_2 pageLoadedState, q0.z0_2 lastUpdatedMs, q0.b1_2 flagState, q0.u0_2 itemsState, q0.u0_2 itemsLoadedState, q0.u0_2 itemsPendingState, q0.b1_2 channelState, q0.b1_2 channelSearchState, q0.b1_2 channelSortState, q0.b1_2 channelFilterState, q0.b1_2 adultState, q0.b1_2 adultFilterState, q0.b1_2 favouritesState, q0.b1_2 recentsState, q0.b1_2 historyState, q0.b1_2 keyboardState, q0.b1_2 navState, q0.b1_2 sourceState, long[] sourceWindow, q0.z0_2 sourceCount, LinkedHashMap sourceMap, int spanStart, int spanEnd, lg.d_2 onAction, List actions, int mode, q0.b1_2 modeState, q0.y0_2 modeIndex, g1.m_2 focusRequester) { this.owner = owner; this.scope = scope; this.sourceSet = sourceSet; this.filterSet = filterSet; this.filters = filters; this.primaryKey = primaryKey; this.secondaryKey = secondaryKey; this.titleState = titleState; this.queryState = queryState; this.sortState = sortState; this.handlers = handlers; this.labelMap = labelMap; this.extraMap = extraMap; this.pageState = pageState; this.pageSize = pageSize; this.dataState = dataState; this.loadingState = loadingState; this.errorState = errorState; this.searchState = searchState; this.selectionState = selectionState; this.focusState = focusState; this.timestampState = timestampState; this.indexState = indexState; this.cacheKey = cacheKey; this.jobs = jobs; this.pagingState = pagingState; this.pageCountState = pageCountState; this.pageLoadedState = pageLoadedState; this.lastUpdatedMs = lastUpdatedMs; this.flagState = flagState; this.itemsState = itemsState; this.itemsLoadedState = itemsLoadedState; this.itemsPendingState = itemsPendingState; this.channelState = channelState; this.channelSearchState = channelSearchState; this.channelSortState = channelSortState; this.channelFilterState = channelFilterState; this.adultState = adultState; this.adultFilterState = adultFilterState; this.favouritesState = favouritesState; this.recentsState = recentsState; this.historyState = historyState; this.keyboardState = keyboardState; this.navState = navState; this.sourceState = sourceState; this.sourceWindow = sourceWindow; this.sourceCount = sourceCount; this.sourceMap = sourceMap; this.spanStart = spanStart; this.spanEnd = spanEnd; this.onAction = onAction; this.actions = actions; this.mode = mode; this.modeState = modeState; this.modeIndex = modeIndex; this.focusRequester = focusRequester; }
    /**
     * The argument must be a Boolean: true picks MultiCaseFunction, and false picks
     * ChannelAdultFilter over the three filter fields. Every call builds all helpers and the task
     * before the filter runs, so each call gets fresh objects. The filter's result for owner must
     * also be a Boolean: true hands the task to requester.b, and false calls task.d() at once. For
     * example, b(false) with a filter that returns false for owner runs the task directly and
     * returns vf.b0_2.a.
     */
    @Override public final Object b(Object providerRaw) { boolean isParental = ((Boolean) providerRaw).booleanValue(); lg.d_2 store = isParental ? new MultiCaseFunction(23) : new ChannelAdultFilter(this.sourceSet, this.filterSet, this.filters, 2); String value = this.primaryKey; q0.b1_2 cache = this.queryState; q0.b1_2 mutableState = this.sortState; String key = this.secondaryKey; q0.b1_2 mutableState2 = this.titleState; AdultAccessRequester requester = new AdultAccessRequester(value, key, mutableState2, cache, mutableState, 2); lg.g_2[] provider = this.handlers; StopLivePlaybackFunction operation = new StopLivePlaybackFunction(provider, 1); ValueSetter setter = new ValueSetter(this.labelMap, 21); PlayingNavigationRef session = new PlayingNavigationRef(this.extraMap, this.pageState, this.pageSize, this.dataState, this.loadingState, 1); ValueSetter setter2 = new ValueSetter(this.errorState, 18); ValueSetter setter3 = new ValueSetter(this.searchState, 19); ValueSetter setter4 = new ValueSetter(this.selectionState, 20); q0.y0_2 intState = this.indexState; q0.b1_2 writable = this.focusState; StateResetter resetter = new StateResetter(writable, this.timestampState, intState, 1); ResolveSourceFn resolveFn = new ResolveSourceFn(this.cacheKey, this.jobs, this.pagingState, this.pageCountState, this.pageLoadedState, this.lastUpdatedMs, this.flagState, this.itemsState, this.itemsLoadedState, this.itemsPendingState, this.channelState, this.channelSearchState, this.channelSortState, this.channelFilterState, this.adultState, this.adultFilterState, this.favouritesState, this.recentsState, this.historyState, this.keyboardState, this.navState, 1); StateResetAction action = new StateResetAction(this.sourceState, 12); FocusChannelListLambda lambda = new FocusChannelListLambda(this.searchState, this.errorState, this.sourceWindow, this.sourceCount, this.sourceMap, this.extraMap, this.spanStart, this.spanEnd, this.onAction, this.actions, this.mode, this.selectionState, this.labelMap, this.modeState, this.modeIndex, this.keyboardState, this.focusRequester, 1); SearchSelectTask task = new SearchSelectTask(this.owner, this.scope, setter, operation, resolveFn, setter2, session, setter3, setter4, resetter, action, lambda); if (((Boolean) store.b(this.owner)).booleanValue()) { requester.b(task); } else { task.d(); }
        return vf.b0_2.a; }
}
