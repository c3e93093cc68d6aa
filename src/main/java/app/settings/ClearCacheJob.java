package app.settings;

import androidx.leanback.transition.c_2;
import app.coroutine.context.Continuation;
import bg.CoroutineSingletons;
import cg.SuspendLambda;
import g1.FocusRequester;
import lg.Function2;
import vf.Unit;

/**
 * Coroutine body that only requests focus on the held FocusRequester. It finishes in one step
 * without suspending.
 */
public final class ClearCacheJob extends SuspendLambda implements Function2 {
    public final FocusRequester repository;

    public ClearCacheJob(FocusRequester repository, Continuation completion) {
        super(2, completion);
        this.repository = repository;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((ClearCacheJob) create((Continuation) continuation, coroutineScope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Continuation completion, Object value) {
        // The scope argument is dropped. Each new instance carries just the requester.
        return new ClearCacheJob(repository, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        c_2.J(result);
        FocusRequester focusRequester = this.repository;
        focusRequester.requestFocus();
        return Unit.INSTANCE;
    }
}
