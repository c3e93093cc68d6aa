/*
 * Coroutine body that starts a playlist section load from composable state it captures. n builds a
 * fresh copy through v, which carries every captured reference into a new instance bound to the
 * new continuation, and then runs z. z returns at once unless $enabled is true, $loadingFlag reads
 * false and $pending has entries. Otherwise it calls markLoadStarted, then loadPlaylistSections
 * with nearly every captured value, then markLoadDone, in that order.
 */
package app.livetv;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class PlaylistLoadTask extends cg.i_2 implements lg.f_2 {
    /**
     * Master switch read first in z; false makes the task return without touching any state.
     */
    public final boolean $enabled;
    public final List $pending;
    public final boolean $forceReload;
    /**
     * Read by the guard in z, where a true value skips the load. The same state is passed to
     * markLoadDone after loading.
     */
    public final q0.b1_2 $loadingFlag;
    /**
     * In z this goes only to markLoadStarted, never to loadPlaylistSections.
     */
    public final q0.b1_2 $errorFlag;
    public final PlaybackController2 $repository;
    public final io.sentry.y6_2 $logger;
    /**
     * Arrays are passed as references, so loadPlaylistSections works on the same arrays that every
     * copy of this task holds.
     */
    public final wg.d1_2[] $workers;
    public final vf.l_2[] $jobs;
    public final lg.d_2 $onResult;
    public final LinkedHashMap $cache;
    public final Map $index;
    public final List $loaded;
    public final Map $channelCountByCategory;
    public final q0.b1_2 $busy;
    public final q0.b1_2 $visibleFlag;
    public final q0.b1_2 $hasMore;
    public final q0.b1_2 $ready;
    public final q0.b1_2 $refreshing;
    public final q0.b1_2 $paused;
    public final q0.b1_2 $dirty;
    public final q0.b1_2 $queued;
    public final q0.b1_2 $selected;
    public final q0.b1_2 $pendingMainIndex;
    public final q0.b1_2 $loadedFlag;
    public final q0.u0_2 $pageState;
    public final q0.b1_2 $pageIndex;
    public final q0.b1_2 $filter;
    public final q0.b1_2 $query;
    public final q0.b1_2 $diagVisible;
    public final q0.b1_2 $diagText;
    public final q0.u0_2 $subPageState;
    public final q0.b1_2 $uiStateKey;
    public final q0.z0_2 $restoredKey;
    public final q0.b1_2 $pendingOpenKey;

    /**
     * Parameter z becomes $enabled, z9 becomes $forceReload, list2 becomes $loaded and loaded
     * becomes $loadedFlag. v must pass the fields back in exactly this order, since many
     * neighbouring parameters share a type and a swap would still compile.
     */
    public PlaylistLoadTask(boolean z, List list, boolean z9, q0.b1_2 loadingFlag, q0.b1_2 errorFlag,
            PlaybackController2 repository, io.sentry.y6_2 logger, wg.d1_2[] workers, vf.l_2[] jobs,
            lg.d_2 onResult, LinkedHashMap map, Map map2, List list2, Map channelCountByCategory, q0.b1_2 busy,
            q0.b1_2 visibleFlag, q0.b1_2 hasMore, q0.b1_2 ready, q0.b1_2 refreshing, q0.b1_2 paused, q0.b1_2 dirty,
            q0.b1_2 queued, q0.b1_2 selected, q0.b1_2 pendingMainIndex, q0.b1_2 loaded, q0.u0_2 pageState,
            q0.b1_2 pageIndex, q0.b1_2 filter, q0.b1_2 query, q0.b1_2 diagVisible, q0.b1_2 diagText,
            q0.u0_2 subPageState, q0.b1_2 uiStateKey, q0.z0_2 restoredKey, q0.b1_2 pendingOpenKey,
            ag.d_2 continuation) {
        super(2, continuation);
        this.$enabled = z;
        this.$pending = list;
        this.$forceReload = z9;
        this.$loadingFlag = loadingFlag;
        this.$errorFlag = errorFlag;
        this.$repository = repository;
        this.$logger = logger;
        this.$workers = workers;
        this.$jobs = jobs;
        this.$onResult = onResult;
        this.$cache = map;
        this.$index = map2;
        this.$loaded = list2;
        this.$channelCountByCategory = channelCountByCategory;
        this.$busy = busy;
        this.$visibleFlag = visibleFlag;
        this.$hasMore = hasMore;
        this.$ready = ready;
        this.$refreshing = refreshing;
        this.$paused = paused;
        this.$dirty = dirty;
        this.$queued = queued;
        this.$selected = selected;
        this.$pendingMainIndex = pendingMainIndex;
        this.$loadedFlag = loaded;
        this.$pageState = pageState;
        this.$pageIndex = pageIndex;
        this.$filter = filter;
        this.$query = query;
        this.$diagVisible = diagVisible;
        this.$diagText = diagText;
        this.$subPageState = subPageState;
        this.$uiStateKey = uiStateKey;
        this.$restoredKey = restoredKey;
        this.$pendingOpenKey = pendingOpenKey;
    }

    @Override
    public final Object n(Object scope, Object continuation) {
        wg.a0_2 coroutineScope = (wg.a0_2) scope;
        return ((PlaylistLoadTask) v((ag.d_2) continuation, coroutineScope)).z(vf.b0_2.a);
    }

    @Override
    public final ag.d_2 v(ag.d_2 continuation, Object obj) {
        // Every copy shares the same maps, lists, arrays and state objects with this instance;
        // only the continuation differs.
        return new PlaylistLoadTask(this.$enabled, this.$pending, this.$forceReload, this.$loadingFlag,
                this.$errorFlag, this.$repository, this.$logger, this.$workers, this.$jobs, this.$onResult,
                this.$cache, this.$index, this.$loaded, this.$channelCountByCategory, this.$busy, this.$visibleFlag,
                this.$hasMore, this.$ready, this.$refreshing, this.$paused, this.$dirty, this.$queued,
                this.$selected, this.$pendingMainIndex, this.$loadedFlag, this.$pageState, this.$pageIndex,
                this.$filter, this.$query, this.$diagVisible, this.$diagText, this.$subPageState, this.$uiStateKey,
                this.$restoredKey, this.$pendingOpenKey, continuation);
    }

    @Override
    public final Object z(Object obj) {
        bg.a_2 suspended = bg.a_2.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(obj);
        if (!this.$enabled) {
            return vf.b0_2.a;
        }
        // Loads once per screen: skipped when already done or when there is nothing to load
        if (!(Boolean) this.$loadingFlag.getValue() && !this.$pending.isEmpty()) {
            // markLoadStarted runs before the load and markLoadDone runs after it; if
            // loadPlaylistSections throws, markLoadDone is skipped.
            LiveTvScreenContentKt.markLoadStarted(this.$errorFlag, true);
            // replace is the inverse of $forceReload: a forced reload passes false, and a normal
            // run passes true.
            boolean replace = !this.$forceReload;
            // The argument order differs from the field order: $pending comes after $index rather
            // than second. $enabled, $forceReload, $loadingFlag and $errorFlag are not passed.
            LiveTvScreenContentKt.loadPlaylistSections(this.$repository, this.$logger, this.$workers, this.$jobs,
                    this.$onResult, this.$cache, this.$index, this.$pending, this.$loaded,
                    this.$channelCountByCategory, this.$busy, this.$visibleFlag, this.$hasMore, this.$ready,
                    this.$refreshing, this.$paused, this.$dirty, this.$queued, this.$selected,
                    this.$pendingMainIndex, this.$loadedFlag, this.$pageState, this.$pageIndex, this.$filter,
                    this.$query, this.$diagVisible, this.$diagText, this.$subPageState, this.$uiStateKey,
                    this.$restoredKey, this.$pendingOpenKey, replace);
            LiveTvScreenContentKt.markLoadDone(this.$loadingFlag, true);
        }
        // No path in z returns the suspended marker, so the task finishes in one call.
        return vf.b0_2.a;
    }
}
