package com.zenvaria.tv.ui.screens.collections;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import com.zenvaria.tv.data.model.MediaItem;
import com.zenvaria.tv.data.repository.CollectionKey;
import androidx.compose.ui.focus.FocusRequester;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import app.compose.FocusRequests;

/**
 * Switches to the other category when the current one has no items and the other has some, then
 * focuses the matching row. Runs at most once per collection key, because the key name is recorded
 * in filterKey.
 */
public final class ApplyFilterCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final FocusRequester onMovies;
    public final FocusRequester onSeries;
    public final CollectionKey collection;
    public final MutableState uiState;
    public final MutableState filterKey;
    public final MutableState mediaType;
    public final MutableState onDone;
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
        return ((ApplyFilterCoroutine) create(scope, (Continuation) p1)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Continuation create(Object p0, Continuation continuation) {
        ApplyFilterCoroutine filter = new ApplyFilterCoroutine(
                collection, uiState, filterKey, mediaType,
                onDone, onMovies, onSeries, continuation);
        // The launching scope is kept on the new instance so invokeSuspend can read it.
        filter.scope = p0;
        return filter;
    }

    @Override
    public Object invokeSuspend(Object p0) {
        Object movies;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(p0);
        CoroutineScope scope = (CoroutineScope) this.scope;
        Unit unit = Unit.INSTANCE;
        CollectionKey key = this.collection;
        // A null key, a load or a refresh returns before the key is recorded, so a later run can
        // still apply it.
        if (key == null) {
            return unit;
        }
        MediaItem defaultItem = CollectionsScreenKt2.defaultItem;
        if (((CollectionUiState) uiState.getValue()).isLoading || ((CollectionUiState) uiState.getValue()).isRefreshing) {
            return unit;
        }
        MutableState mState = filterKey;
        if (kotlin.text.StringsKt.contains((String) mState.getValue(), key.name(), false)) {
            return unit;
        }
        // Appending marks this key as handled. Names accumulate, so a key "A" followed by a key
        // "B" leaves "AB". The key is recorded even when no category change follows.
        mState.setValue((String) mState.getValue() + key.name());

        MutableState mTypeState = mediaType;
        CollectionCategory category;
        // MOVIES empty with SERIES non-empty gives SERIES, and SERIES empty with MOVIES non-empty
        // gives MOVIES. Any other case gives null and nothing changes.
        if (((CollectionCategory) mTypeState.getValue()) == CollectionCategory.MOVIES && ((CollectionUiState) uiState.getValue()).movieItems.isEmpty() && !((CollectionUiState) uiState.getValue()).seriesItems.isEmpty()) {
            category = CollectionCategory.SERIES;
        } else {
            movies = (((CollectionCategory) mTypeState.getValue()) != CollectionCategory.SERIES || !((CollectionUiState) uiState.getValue()).seriesItems.isEmpty() || ((CollectionUiState) uiState.getValue()).movieItems.isEmpty()) ? null : CollectionCategory.MOVIES;
            category = (CollectionCategory) movies;
        }
        if (category == null) {
            return unit;
        }
        mTypeState.setValue(category);
        if (CollectionsScreenKt2.isEnabled(onDone)) {
            FocusRequester mFocus = onMovies;
            FocusRequester sFocus = onSeries;
            try {
                // Ordinal 0 focuses the movies row and 1 the series row. Anything thrown here,
                // including by the default branch, goes to ResultKt.createFailure instead of ending the coroutine.
                switch (category.ordinal()) {
                    case 0: {
                        FocusRequests.requestFocus(mFocus);
                        break;
                    }
                    case 1: {
                        FocusRequests.requestFocus(sFocus);
                        break;
                    }
                    default: {
                        throw new kotlin.NoWhenBranchMatchedException();
                    }
                }
            } catch (Throwable exception) {
                kotlin.ResultKt.createFailure(exception);
            }
        }
        return unit;
    }
}
