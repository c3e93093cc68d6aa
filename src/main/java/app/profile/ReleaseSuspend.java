/*
 * Coroutine body that asks FocusRequests to request focus for one FocusRequester. invoke creates a
 * fresh job holding the same requester, stores the receiver scope on it and runs invokeSuspend
 * once with Unit. The body has no suspension point, so the request happens before invoke returns.
 */
package app.profile;

import kotlin.coroutines.Continuation;
import kotlin.ResultKt;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import androidx.compose.ui.focus.FocusRequester;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import app.compose.FocusRequests;

/**
 * Calls requestFocus() on the held value once, and still completes with unit if that call throws.
 */
public final class ReleaseSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    @Override
    public final Object invoke(Object receiver, Object completion) {
        ReleaseSuspend job = (ReleaseSuspend) create((CoroutineScope) receiver, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        job.invokeSuspend(unit);
        return unit;
    }
    /**
     * scope is public and mutable and is assigned only in create. A job built directly through the
     * constructor has a null scope, and the later cast of null to CoroutineScope succeeds.
     */
    public Object scope;
    public final FocusRequester releasable;

    public ReleaseSuspend(FocusRequester releasable, Continuation completion) {
        super(2, completion);
        this.releasable = releasable;
    }


    @Override
    public final Continuation create(Object value, Continuation completion) {
        ReleaseSuspend job = new ReleaseSuspend(this.releasable, completion);
        // The receiver passed to create is kept as scope on the new job.
        job.scope = value;
        return job;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        CoroutineScope scope = (CoroutineScope) this.scope;
        FocusRequester releasable = this.releasable;
        try {
            FocusRequests.requestFocus(releasable);
        } catch (Throwable error) {
            ResultKt.createFailure(error);
        }
        return Unit.INSTANCE;
    }

}
