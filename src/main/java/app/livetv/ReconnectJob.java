/*
 * Coroutine body that asks the LiveTvCache's IPTV repository to reconnect and returns whatever
 * reconnect() returns as its result. invoke creates a fresh job bound to the same cache and the
 * given continuation, then runs it with Unit. The body has no suspension point of its own, so it
 * completes within that call.
 */
package app.livetv;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ReconnectJob extends SuspendLambda implements Function2 {
    public final LiveTvCache service;

    public ReconnectJob(LiveTvCache service, Continuation completion) {
        super(2, completion);
        this.service = service;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ReconnectJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        return new ReconnectJob(service, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(result);
        return service.iptvRepository.reconnect();
    }
}
