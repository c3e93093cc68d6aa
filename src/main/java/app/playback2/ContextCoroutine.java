package app.playback2;

import android.content.Context;
import androidx.leanback.transition.c_2;
import app.coroutine.context.Continuation;
import bg.CoroutineSingletons;
import cg.SuspendLambda;
import lg.Function2;
import vf.Unit;
import wg.CoroutineScope;

/**
 * Coroutine body that computes the playback capability profile for the captured context. It runs
 * to completion without suspending.
 */
public final class ContextCoroutine extends SuspendLambda implements Function2 {
    public final Context $context;

    public ContextCoroutine(Context context, Continuation continuation) {
        super(2, continuation);
        this.$context = context;
    }

    @Override
    public final Continuation v(Continuation continuation, Object value) {
        return new ContextCoroutine(this.$context, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Unlike the other lambdas here, this returns the body's result, the probe profile, rather
        // than Unit.
        return ((ContextCoroutine) v((Continuation) continuation, (CoroutineScope) scope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        c_2.J(result);
        return PlaybackCapabilityProbe.INSTANCE.probeProfile(this.$context);
    }
}
