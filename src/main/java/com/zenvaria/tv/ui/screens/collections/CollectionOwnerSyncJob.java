/*
 * One-shot coroutine body that mirrors a KeyNavigator's active flag into a CollectionsFocusState.
 * showError is set to whether the navigator is active, and when it is, the header is hidden too.
 * invoke rebuilds the job with the new continuation through create and runs it once; it never suspends.
 */
package com.zenvaria.tv.ui.screens.collections;

import kotlin.coroutines.Continuation;
import kotlin.ResultKt;
import app.delegate.KeyNavigator;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;

public final class CollectionOwnerSyncJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final KeyNavigator navigator;
    public final CollectionsFocusState focusState;

    public CollectionOwnerSyncJob(CollectionsFocusState focusState, KeyNavigator navigator, Continuation continuation) {
        super(2, continuation);
        this.focusState = focusState;
        this.navigator = navigator;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((CollectionOwnerSyncJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new CollectionOwnerSyncJob(this.focusState, this.navigator, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // showError is written on every run, both to true and back to false. setShowHeader is only
        // called with false here, so this job never turns the header back on.
        this.focusState.showError.setValue(Boolean.valueOf(this.navigator.isActive()));
        if (this.navigator.isActive()) {
            this.focusState.setShowHeader(false);
        }
        return Unit.INSTANCE;
    }
}
