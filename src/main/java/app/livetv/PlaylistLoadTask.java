package app.livetv;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Coroutine body that starts one playlist section load for the screen. It carries every state
 * holder loadPlaylistSections needs.
 */
public final class PlaylistLoadTask extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final boolean $enabled;
    public final List $pending;
    public final boolean $forceReload;
    public final androidx.compose.runtime.MutableState $loadingFlag;
    public final androidx.compose.runtime.MutableState $errorFlag;
    public final PlaybackController2 $repository;
    public final io.sentry.y6_2 $logger;
    public final kotlinx.coroutines.Job[] $workers;
    public final kotlin.Pair[] $jobs;
    public final kotlin.jvm.functions.Function1 $onResult;
    public final LinkedHashMap $cache;
    public final Map $index;
    public final List $loaded;
    public final Map $channelCountByCategory;
    public final androidx.compose.runtime.MutableState $busy;
    public final androidx.compose.runtime.MutableState $visibleFlag;
    public final androidx.compose.runtime.MutableState $hasMore;
    public final androidx.compose.runtime.MutableState $ready;
    public final androidx.compose.runtime.MutableState $refreshing;
    public final androidx.compose.runtime.MutableState $paused;
    public final androidx.compose.runtime.MutableState $dirty;
    public final androidx.compose.runtime.MutableState $queued;
    public final androidx.compose.runtime.MutableState $selected;
    public final androidx.compose.runtime.MutableState $pendingMainIndex;
    public final androidx.compose.runtime.MutableState $loadedFlag;
    public final androidx.compose.runtime.MutableState $pageState;
    public final androidx.compose.runtime.MutableState $pageIndex;
    public final androidx.compose.runtime.MutableState $filter;
    public final androidx.compose.runtime.MutableState $query;
    public final androidx.compose.runtime.MutableState $diagVisible;
    public final androidx.compose.runtime.MutableState $diagText;
    public final androidx.compose.runtime.MutableState $subPageState;
    public final androidx.compose.runtime.MutableState $uiStateKey;
    public final androidx.compose.runtime.MutableLongState $restoredKey;
    public final androidx.compose.runtime.MutableState $pendingOpenKey;

    /**
     * Parameter order must match the copy call in create. Adding a captured value means updating the
     * fields, this constructor and that call together.
     */
    public PlaylistLoadTask(boolean z, List list, boolean z9, androidx.compose.runtime.MutableState loadingFlag, androidx.compose.runtime.MutableState errorFlag,
            PlaybackController2 repository, io.sentry.y6_2 logger, kotlinx.coroutines.Job[] workers, kotlin.Pair[] jobs,
            kotlin.jvm.functions.Function1 onResult, LinkedHashMap map, Map map2, List list2, Map channelCountByCategory, androidx.compose.runtime.MutableState busy,
            androidx.compose.runtime.MutableState visibleFlag, androidx.compose.runtime.MutableState hasMore, androidx.compose.runtime.MutableState ready, androidx.compose.runtime.MutableState refreshing, androidx.compose.runtime.MutableState paused, androidx.compose.runtime.MutableState dirty,
            androidx.compose.runtime.MutableState queued, androidx.compose.runtime.MutableState selected, androidx.compose.runtime.MutableState pendingMainIndex, androidx.compose.runtime.MutableState loaded, androidx.compose.runtime.MutableState pageState,
            androidx.compose.runtime.MutableState pageIndex, androidx.compose.runtime.MutableState filter, androidx.compose.runtime.MutableState query, androidx.compose.runtime.MutableState diagVisible, androidx.compose.runtime.MutableState diagText,
            androidx.compose.runtime.MutableState subPageState, androidx.compose.runtime.MutableState uiStateKey, androidx.compose.runtime.MutableLongState restoredKey, androidx.compose.runtime.MutableState pendingOpenKey,
            kotlin.coroutines.Continuation continuation) {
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
    public final Object invoke(Object scope, Object continuation) {
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) scope;
        // Runs on a fresh copy, so this instance's captured values are never changed by a run.
        return ((PlaylistLoadTask) create(coroutineScope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        // Arguments are passed in exactly the constructor's order. Swapping two androidx.compose.runtime.MutableState values
        // would still compile but wire the wrong state.
        return new PlaylistLoadTask(this.$enabled, this.$pending, this.$forceReload, this.$loadingFlag,
                this.$errorFlag, this.$repository, this.$logger, this.$workers, this.$jobs, this.$onResult,
                this.$cache, this.$index, this.$loaded, this.$channelCountByCategory, this.$busy, this.$visibleFlag,
                this.$hasMore, this.$ready, this.$refreshing, this.$paused, this.$dirty, this.$queued,
                this.$selected, this.$pendingMainIndex, this.$loadedFlag, this.$pageState, this.$pageIndex,
                this.$filter, this.$query, this.$diagVisible, this.$diagText, this.$subPageState, this.$uiStateKey,
                this.$restoredKey, this.$pendingOpenKey, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        // When disabled, the run returns at once and touches no flag or state.
        if (!this.$enabled) {
            return kotlin.Unit.INSTANCE;
        }
        // Loads once per screen: skipped when already done or when there is nothing to load
        if (!(Boolean) this.$loadingFlag.getValue() && !this.$pending.isEmpty()) {
            // markLoadStarted receives $errorFlag, not $loadingFlag. $loadingFlag is only handed
            // to markLoadDone once loading has returned.
            LiveTvScreenContentKt.markLoadStarted(this.$errorFlag, true);
            // A forced reload passes replace as false, and a normal load passes true.
            boolean replace = !this.$forceReload;
            LiveTvScreenContentKt.loadPlaylistSections(this.$repository, this.$logger, this.$workers, this.$jobs,
                    this.$onResult, this.$cache, this.$index, this.$pending, this.$loaded,
                    this.$channelCountByCategory, this.$busy, this.$visibleFlag, this.$hasMore, this.$ready,
                    this.$refreshing, this.$paused, this.$dirty, this.$queued, this.$selected,
                    this.$pendingMainIndex, this.$loadedFlag, this.$pageState, this.$pageIndex, this.$filter,
                    this.$query, this.$diagVisible, this.$diagText, this.$subPageState, this.$uiStateKey,
                    this.$restoredKey, this.$pendingOpenKey, replace);
            // If loadPlaylistSections throws, this line is never reached. Whether a later run
            // loads again then depends on $loadingFlag as it was left.
            LiveTvScreenContentKt.markLoadDone(this.$loadingFlag, true);
        }
        return kotlin.Unit.INSTANCE;
    }
}
