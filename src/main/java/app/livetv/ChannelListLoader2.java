/*
 * Coroutine body that passes the captured channel list to summarizeVariants and returns that
 * result without suspending. create rebuilds the instance around the new continuation with the
 * same list reference, and invoke runs the rebuilt copy with Unit.
 */
package app.livetv;

import app.core.Unit;
import app.coroutine.CoroutineScope;
import app.coroutine.context.Continuation;
import app.coroutine.intrinsics.CoroutineSingletons;
import app.coroutine.lambda.SuspendLambda;
import app.function.Function2;
import java.util.List;

public final class ChannelListLoader2 extends SuspendLambda implements Function2 {
    public final List $channels;

    public ChannelListLoader2(List list, Continuation continuation) {
        super(2, continuation);
        this.$channels = list;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        return ((ChannelListLoader2) create((Continuation) continuation, coroutineScope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Continuation continuation, Object value) {
        // Only the captured list moves into the new instance; the value argument, which is the
        // scope, is not kept.
        return new ChannelListLoader2($channels, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(result);
        return ChannelVariantsKt.summarizeVariants($channels);
    }
}
