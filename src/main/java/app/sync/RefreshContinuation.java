/*
 * Reads the view model's isConstrained() inside a coroutine and returns that value as the lambda's
 * result. invoke and create both go through v. v builds a fresh instance holding only the view
 * model and drops the scope argument.
 */
package app.sync;

import app.coroutine.context.Continuation;
import androidx.leanback.transition.c_2;
import bg.CoroutineSingletons;
import cg.SuspendLambda;
import lg.Function2;
import vf.Unit;
import wg.CoroutineScope;

public final class RefreshContinuation extends SuspendLambda implements Function2 {
    public final TvViewModel this$0;

    public RefreshContinuation(TvViewModel tvViewModel, Continuation continuation) {
        super(2, continuation);
        this.this$0 = tvViewModel;
    }

    @Override // lg.Function2
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        return ((RefreshContinuation) v((Continuation) obj2, coroutineScope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return v(continuation, obj);
    }

    public final Continuation v(Continuation continuation, Object obj) {
        return new RefreshContinuation(this.this$0, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        c_2.J(obj);
        // Nothing here suspends, so the value comes back on the first call to invokeSuspend.
        return this.this$0.isConstrained();
    }
}
