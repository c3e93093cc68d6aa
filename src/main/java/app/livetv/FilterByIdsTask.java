package app.livetv;

import java.util.Set;

/**
 * Returns KeywordSets.filterByIds over holder.channels. There is no suspension point, so it
 * finishes in its first run.
 */
public final class FilterByIdsTask extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final ChannelListHolder holder;
    public final Set ids;

    public FilterByIdsTask(ChannelListHolder holder, Set ids, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.holder = holder;
        this.ids = ids;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Each invoke builds a fresh instance through create, and the scope argument is dropped.
        return ((FilterByIdsTask) create(scope, (kotlin.coroutines.Continuation) completion)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
        return new FilterByIdsTask(this.holder, this.ids, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        // holder.channels is read when the task runs, not when it is built.
        return KeywordSets.filterByIds(this.holder.channels, this.ids);
    }
}
