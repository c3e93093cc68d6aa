package app.details;

import app.coroutine.context.Continuation;
import androidx.leanback.transition.c_2;
import bg.CoroutineSingletons;
import q0.MutableState;
import vf.Unit;
import wg.CoroutineScope;

/**
 * Clears the user-changed flag for the network filter and reports false to onFilterChange.
 */
public final class ClearFlagAction extends cg.SuspendLambda implements lg.Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final MutableState<Boolean> $networkFilterUserChanged$delegate;
    public final lg.Function1<? super Boolean, Unit> $onFilterChange;

    public ClearFlagAction(lg.Function1<? super Boolean, Unit> function1, MutableState<Boolean> mutableState2, Continuation continuation) {
        super(2, continuation);
        this.$onFilterChange = function1;
        this.$networkFilterUserChanged$delegate = mutableState2;
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return ((ClearFlagAction) create(continuation, coroutineScope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        return new ClearFlagAction(this.$onFilterChange, this.$networkFilterUserChanged$delegate, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        c_2.J(obj);
        Boolean b = Boolean.FALSE;
        // The state is written before the callback runs, so the callback already sees the flag as
        // false. Both receive the same FALSE value.
        this.$networkFilterUserChanged$delegate.setValue(b);
        this.$onFilterChange.invoke(b);
        return Unit.INSTANCE;
    }
}
