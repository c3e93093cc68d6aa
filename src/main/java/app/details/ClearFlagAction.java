/*
 * A coroutine body that marks the network filter as not changed by the user and reports the same
 * value to a callback. It stores false in the shared boolean state and then passes false to
 * onFilterChange. invoke runs it at once through create, and it never suspends.
 */
package app.details;

import kotlin.coroutines.Continuation;
import kotlin.ResultKt;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;

public final class ClearFlagAction extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final MutableState<Boolean> $networkFilterUserChanged$delegate;
    public final kotlin.jvm.functions.Function1<? super Boolean, Unit> $onFilterChange;

    /**
     * The callback comes before the state in the parameter list, and create keeps that order.
     */
    public ClearFlagAction(kotlin.jvm.functions.Function1<? super Boolean, Unit> function1, MutableState<Boolean> mutableState2, Continuation continuation) {
        super(2, continuation);
        this.$onFilterChange = function1;
        this.$networkFilterUserChanged$delegate = mutableState2;
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return ((ClearFlagAction) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ClearFlagAction(this.$onFilterChange, this.$networkFilterUserChanged$delegate, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // The state is written before the callback runs. A callback that reads the state therefore
        // already sees false.
        Boolean b = Boolean.FALSE;
        this.$networkFilterUserChanged$delegate.setValue(b);
        this.$onFilterChange.invoke(b);
        return Unit.INSTANCE;
    }
}
