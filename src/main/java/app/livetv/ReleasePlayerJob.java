/*
 * Coroutine body that releases the session controller of a PlaybackRecovery2, but only while the
 * shared session holder is non-null; with a null session it does nothing. invoke builds a fresh
 * job with the same controller and holder and runs it at once, and the body returns Unit without
 * suspending.
 */
package app.livetv;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ReleasePlayerJob extends SuspendLambda implements Function2 {
    public final PlaybackRecovery2 controller;
    public final q0.u0_2 sessionState;

    public ReleasePlayerJob(PlaybackRecovery2 controller, q0.u0_2 sessionState, Continuation completion) {
        super(2, completion);
        this.controller = controller;
        this.sessionState = sessionState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ReleasePlayerJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        return new ReleasePlayerJob(controller, sessionState, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(result);
        // The holder is read when the body runs, not when the job is created, so a session cleared
        // in between prevents the release.
        if (sessionState.getValue() != null) {
            controller.sessionController.release();
        }
        return Unit.INSTANCE;
    }
}
