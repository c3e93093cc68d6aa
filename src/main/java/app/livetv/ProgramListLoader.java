/*
 * Coroutine body that returns summarizeVariants applied to the captured channel list, with no
 * suspension point. create carries the same list reference into a fresh instance for each
 * continuation, and invoke runs that instance with Unit.
 */
package app.livetv;

import app.core.Unit;
import app.coroutine.CoroutineScope;
import app.coroutine.context.Continuation;
import app.coroutine.intrinsics.CoroutineSingletons;
import app.coroutine.lambda.SuspendLambda;
import app.function.Function2;
import java.util.List;

public final class ProgramListLoader extends SuspendLambda implements Function2 {
    public final List $channels;

    public ProgramListLoader(List list, Continuation continuation) {
        super(2, continuation);
        this.$channels = list;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        return ((ProgramListLoader) create((Continuation) continuation, coroutineScope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Continuation continuation, Object value) {
        // The scope argument is not kept; only the list moves into the new instance.
        return new ProgramListLoader($channels, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(result);
        return ChannelVariantsKt.summarizeVariants($channels);
    }
}
