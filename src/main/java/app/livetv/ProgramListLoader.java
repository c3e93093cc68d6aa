package app.livetv;

import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import java.util.List;

/**
 * Two-argument coroutine body that summarizes the captured channel list. It has no suspension
 * point, so invokeSuspend returns the summary directly.
 */
public final class ProgramListLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final List $channels;

    public ProgramListLoader(List list, Continuation continuation) {
        super(2, continuation);
        this.$channels = list;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        return ((ProgramListLoader) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Each run gets a new instance holding the same list. The scope value passed in is not
        // used.
        return new ProgramListLoader($channels, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        return ChannelVariantsKt.summarizeVariants($channels);
    }
}
