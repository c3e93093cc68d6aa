/*
 * One-shot coroutine body that switches a KeyNavigator off when a Compose boolean state or the
 * captured $key flag is false. invoke builds a fresh copy through v with the new continuation and
 * runs invokeSuspend once. Nothing suspends, so it finishes in a single pass and always returns
 * Unit.
 */
package com.zenvaria.tv.ui.screens.collections;

import app.coroutine.context.Continuation;
import androidx.leanback.transition.c_2;
import app.delegate.KeyNavigator;
import bg.CoroutineSingletons;
import cg.SuspendLambda;
import com.zenvaria.tv.data.model.MediaItem;
import lg.Function2;
import q0.MutableState;
import q0.State;
import vf.Unit;
import wg.CoroutineScope;

public final class CollectionSyncFlowJob extends SuspendLambda implements Function2 {
    public final boolean $key;
    public final KeyNavigator $ctx;
    public final MutableState $state;

    public CollectionSyncFlowJob(boolean z, KeyNavigator keyNavigator, MutableState mutableState, Continuation continuation) {
        super(2, continuation);
        this.$key = z;
        this.$ctx = keyNavigator;
        this.$state = mutableState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((CollectionSyncFlowJob) v((Continuation) obj2, (CoroutineScope) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation v(Continuation continuation, Object obj) {
        MutableState mutableState = this.$state;
        return new CollectionSyncFlowJob(this.$key, this.$ctx, mutableState, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // c_2.J is handed the resumed value before the body runs, ahead of every state read.
        c_2.J(obj);
        State state = this.$state;
        MediaItem mediaItem = CollectionsScreenKt2.EmptyMediaItem;
        // Deactivate the navigator unless both the state flag and the key are set
        if (!((Boolean) state.getValue()).booleanValue() || !this.$key) {
            KeyNavigator keyNavigator = this.$ctx;
            // The isActive check skips the write when the navigator is already inactive. For
            // example, state true with $key false turns an active navigator off, while both true
            // leave it as it is.
            if (keyNavigator.isActive()) {
                keyNavigator.active.setValue(Boolean.FALSE);
            }
        }
        return Unit.INSTANCE;
    }
}
