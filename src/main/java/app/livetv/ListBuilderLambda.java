/*
 * Coroutine body that returns ChannelVariantsKt.groupsWithMultipleVariants applied to the list it
 * was created with. invoke makes a fresh copy for the given continuation through create and runs
 * it at once. The body never suspends, so the result comes back from that same call.
 */
package app.livetv;

import app.core.Unit;
import app.coroutine.SuspendLambda;
import app.coroutine.context.Continuation;
import app.coroutines.CoroutineScope;
import app.intrinsics.CoroutineSingletons;
import app.lambda.Function2;

public final class ListBuilderLambda extends SuspendLambda implements Function2 {

    public final java.util.List items;

    public ListBuilderLambda(final java.util.List items, final Continuation continuation) {
        super(2, continuation);
        this.items = items;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        return ((ListBuilderLambda) create((Continuation) p2, (CoroutineScope) p1)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Continuation create(Continuation continuation, Object obj) {
        return new ListBuilderLambda(items, continuation);
    }

    @Override
    public Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(obj);
        return app.livetv.ChannelVariantsKt.groupsWithMultipleVariants(items);
    }
}
