/*
 * A coroutine body that restores MarkSync's saved state and then bumps MarkSync's change counter
 * if the restored expiry map holds any entries. invoke builds a fresh instance through create and
 * runs it at once with Unit. The body never suspends, so the whole job finishes within that single
 * call.
 */
package app.sync3;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class AppSyncStarter extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {

    public AppSyncStarter(int i, Continuation continuation) {
        super(i, continuation);
    }
    @Override
    public final Object invoke(CoroutineScope delegate, Continuation<? super Unit> continuation) {
        return ((AppSyncStarter) create(delegate, continuation)).invokeSuspend(Unit.INSTANCE);
    }
    @Override
    public final Continuation create(Object obj, Continuation completion) {
        // The scope argument is dropped, because the body reads only static MarkSync state.
        return new AppSyncStarter(2, completion);
    }
    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);

        MarkSync.INSTANCE.restore();
        // An empty map leaves the counter as it was, so a restore that brings back nothing records
        // no change.
        if (!MarkSync.expiresAtByKey.isEmpty()) {
            MarkSync.changeCounter.incrementAndGet();
        }
        return Unit.INSTANCE;
    }
}
