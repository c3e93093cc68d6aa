package com.zenvaria.tv.ui.screens.collections;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import com.zenvaria.tv.data.model.MediaItem;
import com.zenvaria.tv.data.repository.RepositoryHelpers;
import kotlin.jvm.functions.Function2;
import kotlin.Pair;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;

import java.util.Map;

/**
 * Stores value under the item's key in seenKeysState, but only when that key is absent. The first
 * value recorded for a key is kept and later values are ignored.
 */
public final class EnsureCollectionEntryCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MediaItem item;
    public final CollectionsViewModel viewModel;
    public final String value;

    public EnsureCollectionEntryCoroutine(MediaItem item, CollectionsViewModel viewModel,
                                          String value, Continuation continuation) {
        super(2, continuation);
        this.item = item;
        this.viewModel = viewModel;
        this.value = value;
    }

    @Override
    public Object invoke(Object p0, Object p1) {
        final CoroutineScope scope = (CoroutineScope) p0;
        return ((EnsureCollectionEntryCoroutine) create(scope, (Continuation) p1))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Continuation create(Object p0, Continuation continuation) {
        return new EnsureCollectionEntryCoroutine(item, viewModel, value, continuation);
    }

    @Override
    public Object invokeSuspend(Object p0) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(p0);
        // The key is built from the item's media type, its id and "_". The same id under another
        // media type therefore gets its own entry.
        String key = RepositoryHelpers.concatWithValue(item.getMediaType(), item.getId(), "_");
        if (!((Map) viewModel.seenKeysState.getValue()).containsKey(key)) {
            kotlinx.coroutines.flow.MutableStateFlow seenKeysState = viewModel.seenKeysState;
            Map updated = kotlin.collections.MapsKt.plus((Map) seenKeysState.getValue(), new Pair(key, value));
            // The merged map is written back through setValue. An existing entry is never overwritten,
            // because the absent-key check above guards this write.
            seenKeysState.setValue(updated);
        }
        return Unit.INSTANCE;
    }
}
