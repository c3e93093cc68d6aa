/*
 * One-shot coroutine body that switches a KeyNavigator off when a Compose boolean state or the
 * captured enabled flag is false. invoke builds a fresh copy through create with the new continuation and
 * runs invokeSuspend once. Nothing suspends, so it finishes in a single pass and always returns
 * Unit.
 */
package com.zenvaria.tv.ui.screens.collections;

import kotlin.coroutines.Continuation;
import kotlin.ResultKt;
import app.delegate.KeyNavigator;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import com.zenvaria.tv.data.model.MediaItem;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;

public final class CollectionSyncFlowJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean enabled;
    public final KeyNavigator navigator;
    public final MutableState state;

    public CollectionSyncFlowJob(boolean enabled, KeyNavigator navigator, MutableState state, Continuation continuation) {
        super(2, continuation);
        this.enabled = enabled;
        this.navigator = navigator;
        this.state = state;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((CollectionSyncFlowJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new CollectionSyncFlowJob(this.enabled, this.navigator, this.state, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // ResultKt.throwOnFailure is handed the resumed value before the body runs, ahead of every state read.
        ResultKt.throwOnFailure(obj);
        State state = this.state;
        MediaItem mediaItem = CollectionsScreenKt2.EmptyMediaItem;
        // Deactivate the navigator unless both the state flag and the key are set
        if (!((Boolean) state.getValue()).booleanValue() || !this.enabled) {
            KeyNavigator keyNavigator = this.navigator;
            // The isActive check skips the write when the navigator is already inactive. For
            // example, state true with enabled false turns an active navigator off, while both true
            // leave it as it is.
            if (keyNavigator.isActive()) {
                keyNavigator.active.setValue(Boolean.FALSE);
            }
        }
        return Unit.INSTANCE;
    }
}
