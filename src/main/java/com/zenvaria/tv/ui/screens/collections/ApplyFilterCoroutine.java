/*
 * Coroutine body that switches the media-type tab from movies to series, or back, when the
 * selected category has no items and the other one has some, then may move focus to the tab it
 * switched to. invoke builds a fresh copy through v with the given scope and continuation, then
 * runs invokeSuspend on that copy. The only state is the shared MutableState holders: the loading
 * flags and item lists are read from uiState, and filterKey and mediaType are written.
 */
package com.zenvaria.tv.ui.screens.collections;

import app.coroutine.context.Continuation;
import bg.CoroutineSingletons;
import cg.SuspendLambda;
import com.zenvaria.tv.data.model.MediaItem;
import com.zenvaria.tv.data.repository.CollectionKey;
import g1.FocusRequester;
import lg.Function2;
import q0.MutableState;
import vf.Unit;
import wg.CoroutineScope;

public final class ApplyFilterCoroutine extends SuspendLambda implements Function2 {
    public final FocusRequester onMovies;
    public final FocusRequester onSeries;
    public final CollectionKey collection;
    public final MutableState uiState;
    /**
     * String state that gets the collection key's name appended each time the coroutine passes the
     * loading and key checks.
     */
    public final MutableState filterKey;
    public final MutableState mediaType;
    public final MutableState onDone;
    /**
     * Set only by v on the copy it creates; invokeSuspend casts it back to CoroutineScope.
     */
    public Object scope;

    public ApplyFilterCoroutine(CollectionKey collection,
                                MutableState uiState,
                                MutableState filterKey,
                                MutableState mediaType,
                                MutableState onDone,
                                FocusRequester onMovies,
                                FocusRequester onSeries,
                                Continuation continuation) {
        super(2, continuation);
        this.collection = collection;
        this.uiState = uiState;
        this.filterKey = filterKey;
        this.mediaType = mediaType;
        this.onDone = onDone;
        this.onMovies = onMovies;
        this.onSeries = onSeries;
    }

    @Override
    public Object invoke(Object p0, Object p1) {
        final CoroutineScope scope = (CoroutineScope) p0;
        // Runs a new copy made by v rather than this instance, so each launch has its own
        // continuation and scope.
        return ((ApplyFilterCoroutine) v((Continuation) p1, scope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Continuation v(Continuation continuation, Object p0) {
        ApplyFilterCoroutine filter = new ApplyFilterCoroutine(
                collection, uiState, filterKey, mediaType,
                onDone, onMovies, onSeries, continuation);
        filter.scope = p0;
        return filter;
    }

    @Override
    public Object invokeSuspend(Object p0) {
        Object movies;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(p0);
        CoroutineScope scope = (CoroutineScope) this.scope;
        Unit unit = Unit.INSTANCE;
        CollectionKey key = this.collection;
        // With no collection key there is nothing to decide, so the coroutine ends at once.
        if (key == null) {
            return unit;
        }
        MediaItem defaultItem = CollectionsScreenKt2.defaultItem;
        // While a load or refresh is running the item lists may still change, so no tab switch is
        // decided from them.
        if (((CollectionUiState) uiState.getValue()).isLoading || ((CollectionUiState) uiState.getValue()).isRefreshing) {
            return unit;
        }
        MutableState mState = filterKey;
        // If this check on the current filterKey text and the key's name returns true, the
        // coroutine ends without writing any state.
        if (ug.l_2.B0((String) mState.getValue(), key.name(), false)) {
            return unit;
        }
        // The name is appended before the category is chosen, so it is recorded even when no
        // switch follows; for example, a value "A" with key name "B" becomes "AB".
        mState.setValue((String) mState.getValue() + key.name());

        MutableState mTypeState = mediaType;
        CollectionCategory category;
        // MOVIES with no movie items but at least one series item switches to SERIES; for example,
        // 0 movies and 5 series gives SERIES.
        if (((CollectionCategory) mTypeState.getValue()) == CollectionCategory.MOVIES && ((CollectionUiState) uiState.getValue()).movieItems.isEmpty() && !((CollectionUiState) uiState.getValue()).seriesItems.isEmpty()) {
            category = CollectionCategory.SERIES;
        } else {
            // This is the mirror case: SERIES with no series items but some movie items gives
            // MOVIES. Every other combination gives null, including both lists empty and both
            // lists filled.
            movies = (((CollectionCategory) mTypeState.getValue()) != CollectionCategory.SERIES || !((CollectionUiState) uiState.getValue()).seriesItems.isEmpty() || ((CollectionUiState) uiState.getValue()).movieItems.isEmpty()) ? null : CollectionCategory.MOVIES;
            category = (CollectionCategory) movies;
        }
        // Null means the current tab already has items, or neither tab does, so mediaType keeps
        // its value.
        if (category == null) {
            return unit;
        }
        mTypeState.setValue(category);
        // Focus moves only when isEnabled reports true for onDone, but the mediaType write above
        // happens either way.
        if (CollectionsScreenKt2.isEnabled(onDone)) {
            FocusRequester mFocus = onMovies;
            FocusRequester sFocus = onSeries;
            try {
                // Ordinal 0 focuses the movies requester and ordinal 1 the series requester; any
                // other ordinal throws, and the catch below takes that throw like a focus failure.
                switch (category.ordinal()) {
                    case 0: {
                        mFocus.requestFocus();
                        break;
                    }
                    case 1: {
                        sFocus.requestFocus();
                        break;
                    }
                    default: {
                        throw new androidx.datastore.preferences.protobuf.j1_2();
                    }
                }
            } catch (Throwable exception) {
                // A failed focus request is handed to c_2.l rather than propagating out of the
                // coroutine.
                androidx.leanback.transition.c_2.l(exception);
            }
        }
        return unit;
    }
}
