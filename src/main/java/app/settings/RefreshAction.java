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
 * Coroutine step that asks the held requester for focus and finishes without suspending.
 */
public final class RefreshAction extends SuspendLambda implements Function2 {
    public final FocusRequester refresher;

    public RefreshAction(FocusRequester requester, Continuation continuation) {
        super(2, continuation);
        this.refresher = requester;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((RefreshAction) v((Continuation) obj2, (CoroutineScope) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation v(Continuation continuation, Object obj) {
        // The scope argument is not kept; the copy carries only the requester.
        return new RefreshAction(this.refresher, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons result = CoroutineSingletons.COROUTINE_SUSPENDED;
        c_2.J(obj);
        this.refresher.requestFocus();
        return Unit.INSTANCE;
    }
}
