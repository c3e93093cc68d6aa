package app.settings;

import androidx.leanback.transition.c_2;
import app.coroutine.context.Continuation;
import bg.CoroutineSingletons;
import cg.SuspendLambda;
import g1.FocusRequester;
import lg.Function2;
import vf.Unit;

/**
 * Coroutine body that moves focus to the held FocusRequester when it runs; it never returns the
 * suspended marker.
 */
public final class StartupRefreshJob extends SuspendLambda implements Function2 {
    public final FocusRequester repository;

    public StartupRefreshJob(FocusRequester repository, Continuation completion) {
        super(2, completion);
        this.repository = repository;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((StartupRefreshJob) create((Continuation) continuation, coroutineScope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Continuation completion, Object value) {
        // The scope passed as value is not kept, because the focus request needs only the
        // requester.
        return new StartupRefreshJob(repository, completion);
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
