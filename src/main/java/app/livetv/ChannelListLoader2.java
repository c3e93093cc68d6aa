package app.livetv;

import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import java.util.List;

/**
 * Two-argument coroutine body that returns the variant summary of its captured channel list. It
 * never suspends.
 */
public final class ChannelListLoader2 extends SuspendLambda implements Function2<Object, Object, Object> {
    public final List $channels;

    public ChannelListLoader2(List list, Continuation continuation) {
        super(2, continuation);
        this.$channels = list;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        return ((ChannelListLoader2) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Only the continuation changes between instances. The channel list is shared, not
        // rebuilt, and the scope argument is ignored.
        return new ChannelListLoader2($channels, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        return ChannelVariantsKt.summarizeVariants($channels);
    }
}
