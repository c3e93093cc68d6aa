/*
 * Coroutine body that starts a channel list load only when none is already flagged and a usable
 * list URL exists. It reads the shared loading flag first and sets it to true before the
 * auto-refresh check. It calls CollectionUtils.load only when auto-refresh of the playlist is on,
 * passing the captured state holders, the profile id and the checked URL. The loading flag is not
 * reset in this body, so later runs stay blocked until some other code clears it. create copies
 * every captured value into a new instance for the continuation.
 */
package app.livetv;

import app.compose.runtime.MutableState;
import app.compose.runtime.MutableState2;
import app.core.Unit;
import app.coroutine.CoroutineScope;
import app.coroutine.context.Continuation;
import app.coroutine.intrinsics.CoroutineSingletons;
import app.coroutine.lambda.SuspendLambda;
import app.function.Function2;
import app.text.StringUtils;
import java.util.List;

public final class SearchLoader extends SuspendLambda implements Function2 {
    /**
     * Source URL; a null or blank value means no load is started.
     */
    public final String $channelListUrl;
    public final boolean $liveTvAutoRefreshPlaylist;
    public final String $profileId;
    /**
     * Shared guard holder; while it holds true, this body returns without changing anything.
     */
    public final MutableState $loading$delegate;
    public final EnrichedChannel $channel;
    public final List $filtered;
    public final MutableState $searchQuery;
    public final MutableState $channelUpdater$delegate;
    public final MutableState $programs$delegate;
    public final MutableState $favoriteIds$delegate;
    public final MutableState $hiddenIds$delegate;
    public final MutableState $refreshSpinAngle$delegate;
    public final MutableState $errorMessageState;
    public final MutableState $states;
    public final MutableState2 $resolvedCategory$delegate;
    public final MutableState $epgProgressLabel$delegate;
    public final MutableState $resolvedChannelCount$delegate;
    public final MutableState $categorySnapshot;

    public SearchLoader(String str, boolean z, String str2, MutableState mutableState, EnrichedChannel enrichedChannel, List list, MutableState searchQuery, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, MutableState mutableState5, MutableState mutableState6, MutableState mutableState7, MutableState mutableState8, MutableState2 mutableState2_2, MutableState mutableState9, MutableState mutableState10, MutableState mutableState11, Continuation continuation) {
        super(2, continuation);
        this.$channelListUrl = str;
        this.$liveTvAutoRefreshPlaylist = z;
        this.$profileId = str2;
        this.$loading$delegate = mutableState;
        this.$channel = enrichedChannel;
        this.$filtered = list;
        this.$searchQuery = searchQuery;
        this.$channelUpdater$delegate = mutableState2;
        this.$programs$delegate = mutableState3;
        this.$favoriteIds$delegate = mutableState4;
        this.$hiddenIds$delegate = mutableState5;
        this.$refreshSpinAngle$delegate = mutableState6;
        this.$errorMessageState = mutableState7;
        this.$states = mutableState8;
        this.$resolvedCategory$delegate = mutableState2_2;
        this.$epgProgressLabel$delegate = mutableState9;
        this.$resolvedChannelCount$delegate = mutableState10;
        this.$categorySnapshot = mutableState11;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        SearchLoader searchLoader = (SearchLoader) create((Continuation) continuation, coroutineScope);
        Unit unit = Unit.INSTANCE;
        // The body's return value is dropped, and invoke always returns Unit.
        searchLoader.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Continuation continuation, Object value) {
        return new SearchLoader(this.$channelListUrl, this.$liveTvAutoRefreshPlaylist, this.$profileId, this.$loading$delegate, this.$channel, this.$filtered, this.$searchQuery, this.$channelUpdater$delegate, this.$programs$delegate, this.$favoriteIds$delegate, this.$hiddenIds$delegate, this.$refreshSpinAngle$delegate, this.$errorMessageState, this.$states, this.$resolvedCategory$delegate, this.$epgProgressLabel$delegate, this.$resolvedChannelCount$delegate, this.$categorySnapshot, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(result);
        Unit unit = Unit.INSTANCE;
        // Because the flag is checked before it is set, a later run that starts after this one has
        // set it returns early.
        if (!((Boolean) this.$loading$delegate.getValue()).booleanValue()) {
            String str = this.$channelListUrl;
            if (str != null) {
                // A URL rejected by StringUtils.isBlank is treated like null.
                String str2 = StringUtils.isBlank(str) ? null : str;
                if (str2 != null) {
                    // Set before load is called, so a run that starts while load is working sees
                    // the flag and exits.
                    this.$loading$delegate.setValue(Boolean.TRUE);
                    if (this.$liveTvAutoRefreshPlaylist) {
                        // The checked URL is passed instead of the raw field, so load never
                        // receives null or a blank string from here.
                        CollectionUtils.load(this.$channel, this.$filtered, this.$searchQuery, this.$channelUpdater$delegate, this.$programs$delegate, this.$favoriteIds$delegate, this.$hiddenIds$delegate, this.$refreshSpinAngle$delegate, this.$errorMessageState, this.$states, this.$resolvedCategory$delegate, this.$epgProgressLabel$delegate, this.$resolvedChannelCount$delegate, this.$categorySnapshot, this.$profileId, str2, true);
                    }
                }
            }
        }
        return unit;
    }
}
