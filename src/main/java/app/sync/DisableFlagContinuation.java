/*
 * Clears the view model's playback flag from a coroutine by calling setPlaybackFlag(false) once
 * and finishing with Unit. invoke and create both go through v. v builds a fresh instance that
 * holds only the view model and drops the scope argument.
 */
package app.sync;

import app.coroutine.context.Continuation;
import androidx.leanback.transition.c_2;
import bg.CoroutineSingletons;
import cg.SuspendLambda;
import lg.Function2;
import vf.Unit;
import wg.CoroutineScope;

public final class DisableFlagContinuation extends SuspendLambda implements Function2 {
    public final TvViewModel this$0;

    public DisableFlagContinuation(TvViewModel tvViewModel, Continuation continuation) {
        super(2, continuation);
        this.this$0 = tvViewModel;
    }

    @Override // lg.Function2
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        DisableFlagContinuation disableFlagContinuation = (DisableFlagContinuation) v((Continuation) obj2, coroutineScope);
        Unit unit = Unit.INSTANCE;
        // The value from invokeSuspend is discarded and Unit is returned directly, so invoke hands
        // back Unit on every call.
        disableFlagContinuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return v(continuation, obj);
    }

    public final Continuation v(Continuation continuation, Object obj) {
        return new DisableFlagContinuation(this.this$0, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        c_2.J(obj);
        this.this$0.setPlaybackFlag(false);
        return Unit.INSTANCE;
    }
}
