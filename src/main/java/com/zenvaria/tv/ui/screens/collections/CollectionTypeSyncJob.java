/*
 * One-shot coroutine body that keeps the selected CollectionCategory consistent with the enabled
 * flags in CollectionUiState. It reads the category state and the UI state, works out a target
 * category, and writes it back only when it differs. invoke rebuilds the job with the new
 * continuation through create and runs it once without suspending.
 */
package com.zenvaria.tv.ui.screens.collections;

import kotlin.coroutines.Continuation;
import kotlin.ResultKt;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import com.zenvaria.tv.data.model.MediaItem;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;

public final class CollectionTypeSyncJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MutableState categoryState;
    public final MutableState uiState;

    public CollectionTypeSyncJob(MutableState categoryState, MutableState uiState, Continuation continuation) {
        super(2, continuation);
        this.categoryState = categoryState;
        this.uiState = uiState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((CollectionTypeSyncJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new CollectionTypeSyncJob(this.categoryState, this.uiState, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        MediaItem mediaItem = CollectionsScreenKt2.EmptyMediaItem;
        MutableState categoryState = this.categoryState;
        CollectionCategory current = (CollectionCategory) categoryState.getValue();
        // MOVIES is the starting candidate and stays the answer unless the check below picks
        // SERIES.
        CollectionCategory collectionCategory = CollectionCategory.MOVIES;
        State uiState = this.uiState;
        // Keep the selected category if it is enabled, otherwise fall back to one that is
        if (current != collectionCategory || !((CollectionUiState) uiState.getValue()).moviesEnabled) {
            CollectionCategory current2 = (CollectionCategory) categoryState.getValue();
            CollectionCategory series = CollectionCategory.SERIES;
            // Worked cases: current MOVIES with movies disabled and series enabled gives SERIES.
            // Current SERIES with series disabled and movies enabled gives MOVIES. Both disabled
            // gives MOVIES whatever the current value.
            if ((current2 == series && ((CollectionUiState) uiState.getValue()).seriesEnabled) || (!((CollectionUiState) uiState.getValue()).moviesEnabled && ((CollectionUiState) uiState.getValue()).seriesEnabled)) {
                collectionCategory = series;
            }
        }
        // Writing only on change avoids a redundant state write when the category already matches.
        if (collectionCategory != ((CollectionCategory) categoryState.getValue())) {
            categoryState.setValue(collectionCategory);
        }
        return Unit.INSTANCE;
    }
}
