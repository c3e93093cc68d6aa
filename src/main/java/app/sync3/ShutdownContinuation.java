/*
 * A coroutine body that stops BackgroundService and returns Unit without suspending. Any Throwable
 * from stop is caught and dropped, so a failed stop never fails the coroutine that runs this body.
 * create stores the scope it is given in a fresh instance, and invoke runs that instance at once
 * with Unit.
 */
package app.sync3;

import app.service.BackgroundService;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ShutdownContinuation extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public Object scope;


    public ShutdownContinuation(int i, Continuation continuation) {
        super(i, continuation);
    }

    @Override
    public final Object invoke(CoroutineScope delegate, Continuation<? super Unit> continuation) {
        return ((ShutdownContinuation) create(delegate, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Arity 2 matches the Function2 shape of a scope plus a continuation.
        ShutdownContinuation shutdown = new ShutdownContinuation(2, continuation);
        shutdown.scope = obj;
        return shutdown;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        CoroutineScope delegate = (CoroutineScope) this.scope;
        try {
            BackgroundService.INSTANCE.stop();
        } catch (Throwable e) {
            // The Result failure is built and discarded, so an error from stop goes no further
            // than this block.
            ResultKt.createFailure(e);
        }
        return Unit.INSTANCE;
    }
}
