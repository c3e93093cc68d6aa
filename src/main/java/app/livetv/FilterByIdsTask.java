/*
 * Wraps one filtering step as a two-argument coroutine body with no suspension point: it narrows
 * the holder's channel list to the given id set through KeywordSets.filterByIds and returns that
 * result.
 */
package app.livetv;

import java.util.Set;

public final class FilterByIdsTask extends suspending.SuspendLambda implements functions.Function2 {
    public final ChannelListHolder holder;
    public final Set ids;

    public FilterByIdsTask(ChannelListHolder holder, Set ids, continuation.Continuation completion) {
        super(2, completion);
        this.holder = holder;
        this.ids = ids;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Each invoke builds a fresh task through create, bound to the given continuation, then
        // runs it at once with Unit as the resume value.
        return ((FilterByIdsTask) create((continuation.Continuation) completion, scope)).invokeSuspend(stdlib.Unit.INSTANCE);
    }

    @Override
    public final continuation.Continuation create(continuation.Continuation completion, Object value) {
        return new FilterByIdsTask(this.holder, this.ids, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        intrinsics.CoroutineSingletons suspended = intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(result);
        return KeywordSets.filterByIds(this.holder.channels, this.ids);
    }
}
