package app.livetv;

import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine wrapper that computes groupsWithMultipleVariants for a fixed list.
 */
public final class ListBuilderLambda extends SuspendLambda implements Function2<Object, Object, Object> {

    public final java.util.List items;

    public ListBuilderLambda(final java.util.List items, final Continuation continuation) {
        super(2, continuation);
        this.items = items;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        return ((ListBuilderLambda) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Continuation create(Object obj, Continuation continuation) {
        return new ListBuilderLambda(items, continuation);
    }

    @Override
    public Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        // Runs to completion without suspending. items is passed as held.
        return app.livetv.ChannelVariantsKt.groupsWithMultipleVariants(items);
    }
}
