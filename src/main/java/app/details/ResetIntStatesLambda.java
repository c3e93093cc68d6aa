package app.details;

import androidx.leanback.transition.c_2;

import app.coroutine.context.Continuation;

import bg.CoroutineSingletons;

import cg.SuspendLambda;

import q0.MutableIntState;

import vf.Unit;

import wg.CoroutineScope;

import lg.Function2;

/**
 * Coroutine body that clears both selection states unless keepSelections is set.
 */
public final class ResetIntStatesLambda extends SuspendLambda implements Function2 {
    public final MutableIntState $keepSelections$delegate;
    public final boolean $keepSelections;
    public final MutableIntState $pendingEpisode$delegate;

    /**
     * The first state is stored as $pendingEpisode$delegate and the second as
     * $keepSelections$delegate. v must pass them back in that same order.
     */
    public ResetIntStatesLambda(boolean keepSelections, MutableIntState mutableIntState, MutableIntState mutableIntState2, Continuation continuation) {
        super(2, continuation);
        this.$keepSelections = keepSelections;
        this.$pendingEpisode$delegate = mutableIntState;
        this.$keepSelections$delegate = mutableIntState2;
    }

    @Override
    public final Continuation v(Continuation continuation, Object obj) {
        boolean keepSelections = this.$keepSelections;
        MutableIntState mutableIntState = this.$pendingEpisode$delegate;
        MutableIntState mutableIntState2 = this.$keepSelections$delegate;
        return new ResetIntStatesLambda(keepSelections, mutableIntState, mutableIntState2, continuation);
    }

    @Override // lg.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The body never suspends, so it runs to the end here and Unit is returned directly.
        ResetIntStatesLambda resetIntStatesLambda = (ResetIntStatesLambda) v((Continuation) obj2, (CoroutineScope) obj);
        Unit unit = Unit.INSTANCE;
        resetIntStatesLambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        c_2.J(obj);
        // Both states are set to -1 together. When keepSelections is true, neither is touched.
        if (!this.$keepSelections) {
            this.$pendingEpisode$delegate.setIntValue(-1);
            this.$keepSelections$delegate.setIntValue(-1);
        }
        return Unit.INSTANCE;
    }
}
