package app.settings;

import app.coroutine.context.Continuation;
import androidx.leanback.transition.c_2;
import bg.CoroutineSingletons;
import cg.SuspendLambda;
import g1.FocusRequester;
import lg.Function2;
import vf.Unit;
import wg.CoroutineScope;

/**
 * Coroutine step that requests focus on the held requester and completes without suspending.
 */
public final class SecondRefreshAction extends SuspendLambda implements Function2 {
    public final FocusRequester refresher;

    public SecondRefreshAction(FocusRequester requester, Continuation continuation) {
        super(2, continuation);
        this.refresher = requester;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SecondRefreshAction) v((Continuation) obj2, (CoroutineScope) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation v(Continuation continuation, Object obj) {
        // The scope argument is dropped; only the requester is carried into the copy.
        return new SecondRefreshAction(this.refresher, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons result = CoroutineSingletons.COROUTINE_SUSPENDED;
        c_2.J(obj);
        this.refresher.requestFocus();
        return Unit.INSTANCE;
    }
}
