/*
 * One-shot coroutine body that mirrors a KeyNavigator's active flag into a CollectionsFocusState.
 * showError is set to whether the navigator is active, and when it is, the header is hidden too.
 * invoke rebuilds the job with the new continuation through v and runs it once; it never suspends.
 */
package com.zenvaria.tv.ui.screens.collections;

import app.coroutine.context.Continuation;
import androidx.leanback.transition.c_2;
import app.delegate.KeyNavigator;
import bg.CoroutineSingletons;
import cg.SuspendLambda;
import lg.Function2;
import vf.Unit;
import wg.CoroutineScope;

public final class CollectionOwnerSyncJob extends SuspendLambda implements Function2 {
    public final KeyNavigator $signal;
    public final CollectionsFocusState $this_currentRecomposeScopeImpl;

    public CollectionOwnerSyncJob(CollectionsFocusState collectionsFocusState, KeyNavigator keyNavigator, Continuation continuation) {
        super(2, continuation);
        this.$this_currentRecomposeScopeImpl = collectionsFocusState;
        this.$signal = keyNavigator;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((CollectionOwnerSyncJob) v((Continuation) obj2, (CoroutineScope) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation v(Continuation continuation, Object obj) {
        return new CollectionOwnerSyncJob(this.$this_currentRecomposeScopeImpl, this.$signal, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        c_2.J(obj);
        // showError is written on every run, both to true and back to false. setShowHeader is only
        // called with false here, so this job never turns the header back on.
        this.$this_currentRecomposeScopeImpl.showError.setValue(Boolean.valueOf(this.$signal.isActive()));
        if (this.$signal.isActive()) {
            this.$this_currentRecomposeScopeImpl.setShowHeader(false);
        }
        return Unit.INSTANCE;
    }
}
