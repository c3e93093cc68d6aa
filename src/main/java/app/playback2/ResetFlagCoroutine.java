package app.playback2;

import androidx.leanback.transition.c_2;
import app.coroutine.context.Continuation;
import bg.CoroutineSingletons;
import cg.SuspendLambda;
import lg.Function2;
import q0.MutableState;
import vf.Unit;
import wg.CoroutineScope;

/**
 * Coroutine body that clears the seek-overlay suppression flag at once, without delay or
 * suspension.
 */
public final class ResetFlagCoroutine extends SuspendLambda implements Function2 {
    public final MutableState $seekOverlaySuppressed$delegate;

    public ResetFlagCoroutine(MutableState seekOverlaySuppressed, Continuation continuation) {
        super(2, continuation);
        this.$seekOverlaySuppressed$delegate = seekOverlaySuppressed;
    }

    @Override
    public final Continuation v(Continuation continuation, Object value) {
        return new ResetFlagCoroutine(this.$seekOverlaySuppressed$delegate, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        ResetFlagCoroutine resetFlagCoroutine = (ResetFlagCoroutine) v((Continuation) continuation, coroutineScope);
        Unit unit = Unit.INSTANCE;
        resetFlagCoroutine.invokeSuspend(unit);
        // The body's result is dropped, and Unit is always returned.
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        c_2.J(result);
        String tag = PlaybackUtils.TAG;
        // This only ever sets the flag to false. Setting it to true is done elsewhere.
        this.$seekOverlaySuppressed$delegate.setValue(Boolean.FALSE);
        return Unit.INSTANCE;
    }
}
