/*
 * A coroutine body that lowers a shared int state to an upper bound whenever the state is above
 * it. invoke builds a fresh copy through create and runs invokeSuspend at once. That copy holds
 * the same bound and the same state reference, and it completes without suspending.
 */
package app.details;

import kotlin.coroutines.Continuation;
import kotlin.ResultKt;
import app.ui.details.DetailsScreenKt;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import androidx.compose.runtime.MutableIntState;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;

public final class ClampSeasonIndex extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final int $maxSeasonIndex;
    public final MutableIntState $seasonIndex$delegate;

    public ClampSeasonIndex(int i, MutableIntState mutableIntState, Continuation continuation) {
        super(2, continuation);
        this.$maxSeasonIndex = i;
        this.$seasonIndex$delegate = mutableIntState;
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return ((ClampSeasonIndex) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Only the captured bound and state are copied; the scope argument is not kept.
        return new ClampSeasonIndex(this.$maxSeasonIndex, this.$seasonIndex$delegate, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // Only values strictly above the bound change. With a bound of 3, a value of 5 becomes 3,
        // while 3 or anything lower is left alone. No lower bound is applied, so a negative value
        // stays as it is.
        if (this.$seasonIndex$delegate.getIntValue() > this.$maxSeasonIndex) {
            DetailsScreenKt.setPlayingIndex(this.$seasonIndex$delegate, this.$maxSeasonIndex);
        }
        return Unit.INSTANCE;
    }
}
