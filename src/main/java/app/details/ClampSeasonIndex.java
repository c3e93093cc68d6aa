package app.details;

import app.coroutine.context.Continuation;
import androidx.leanback.transition.c_2;
import app.ui.details.DetailsScreenKt;
import bg.CoroutineSingletons;
import q0.MutableIntState;
import vf.Unit;
import wg.CoroutineScope;

/**
 * Pulls the season index back to maxSeasonIndex when it is above it.
 */
public final class ClampSeasonIndex extends cg.SuspendLambda implements lg.Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final int $maxSeasonIndex;
    public final MutableIntState $seasonIndex$delegate;

    public ClampSeasonIndex(int i, MutableIntState mutableIntState, Continuation continuation) {
        super(2, continuation);
        this.$maxSeasonIndex = i;
        this.$seasonIndex$delegate = mutableIntState;
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return ((ClampSeasonIndex) create(continuation, coroutineScope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        return new ClampSeasonIndex(this.$maxSeasonIndex, this.$seasonIndex$delegate, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        c_2.J(obj);
        // Only a value strictly above the maximum is changed. An index equal to it, or below it,
        // is left as it is.
        if (this.$seasonIndex$delegate.getIntValue() > this.$maxSeasonIndex) {
            DetailsScreenKt.setPlayingIndex(this.$seasonIndex$delegate, this.$maxSeasonIndex);
        }
        return Unit.INSTANCE;
    }
}
