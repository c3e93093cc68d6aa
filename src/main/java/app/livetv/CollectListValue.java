package app.livetv;

import java.util.List;

/**
 * Reads stateFlow's value once per run and groups it. A later change to the value is not seen by a
 * run already under way.
 */
public final class CollectListValue extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final androidx.compose.runtime.MutableState stateFlow;

    public CollectListValue(final androidx.compose.runtime.MutableState stateFlow, final kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.stateFlow = stateFlow;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        return ((CollectListValue) create((kotlinx.coroutines.CoroutineScope) o, (kotlin.coroutines.Continuation) o2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(final Object o, final kotlin.coroutines.Continuation continuation) {
        return new CollectListValue(this.stateFlow, continuation);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        final kotlin.coroutines.intrinsics.CoroutineSingletons coroutine_SUSPENDED = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(o);
        // The current value must be a List, or the cast throws ClassCastException.
        return ChannelUtils.groupChannels((List) this.stateFlow.getValue());
    }
}
