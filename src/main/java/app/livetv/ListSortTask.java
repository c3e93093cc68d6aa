package app.livetv;

import java.util.ArrayList;

/**
 * Coroutine body whose result is the deduplicated channel list rather than unit.
 */
public final class ListSortTask extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final ArrayList $ready;

    public ListSortTask(ArrayList arrayList, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.$ready = arrayList;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) scope;
        return ((ListSortTask) create(coroutineScope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new ListSortTask(this.$ready, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        // Both calls read the same $ready list, so the groups are computed from exactly the
        // entries being deduplicated.
        return ChannelVariantsKt.dedupeByVariantGroup(this.$ready, ChannelVariantsKt.groupsWithMultipleVariants(this.$ready));
    }
}
