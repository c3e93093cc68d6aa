/*
 * A coroutine body that starts three child coroutines, FlowPrimer, BackgroundRefresh and
 * PeriodicPing, in the scope handed to create. It returns Unit at once without waiting for any of
 * them. Each launch uses the default start mode and adds no context, so the children run
 * concurrently as part of that scope. Cancelling the scope therefore cancels all three.
 */
package app.sync3;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

public final class StartWorkersContinuation extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public Object scope;

    public StartWorkersContinuation(int i, Continuation continuation) {
        super(i, continuation);
    }

    @Override
    public final Object invoke(CoroutineScope delegate, Continuation<? super Unit> continuation) {
        return ((StartWorkersContinuation) create(delegate, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        StartWorkersContinuation starter = new StartWorkersContinuation(2, continuation);
        starter.scope = obj;
        return starter;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        CoroutineScope delegate = (CoroutineScope) scope;
        // Launch order only sets the order in which the children are scheduled, not the order in
        // which they finish. No child waits on another, and this body waits on none of them.
        BuildersKt.launch(delegate, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new FlowPrimer(2, null));
        BuildersKt.launch(delegate, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new BackgroundRefresh(2, null));
        BuildersKt.launch(delegate, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PeriodicPing(2, null));
        return Unit.INSTANCE;
    }
}
