/*
 * Wraps one grouping of listState's value in a coroutine body. invoke casts its two arguments,
 * asks create for a fresh instance bound to the same listState and the given continuation, and
 * runs that instance's invokeSuspend, which returns ChannelUtils.groupChannels of the current
 * value.
 */
package app.livetv;

import java.util.List;

/**
 * Reads listState's value once per run and groups it. A later change to the value is not seen by a
 * run already under way.
 */
public final class CollectListValue extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final androidx.compose.runtime.MutableState listState;

    public CollectListValue(final androidx.compose.runtime.MutableState listState, final kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.listState = listState;
    }

    @Override
    public final Object invoke(final Object scope, final Object continuation) {
        return ((CollectListValue) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(final Object value, final kotlin.coroutines.Continuation continuation) {
        return new CollectListValue(this.listState, continuation);
    }

    /**
     * throwOnFailure rethrows if the incoming result holds a failure, so grouping runs only on a
     * normal resume. The value is cast to List, so a non-list value fails with ClassCastException,
     * while null reaches groupChannels as null.
     */
    @Override
    public final Object invokeSuspend(final Object result) {
        final kotlin.coroutines.intrinsics.CoroutineSingletons coroutine_SUSPENDED = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        return ChannelUtils.groupChannels((List) this.listState.getValue());
    }
}
