package app.livetv;

import java.util.List;
import java.util.Set;

/**
 * Runs KeywordMatcher.matchingKeywords on the captured list and set. create builds a new instance that
 * shares the same list and set references, with no copy made.
 */
public final class CombineLists extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final Set second;
    public final List first;

    public CombineLists(final List first, final Set second, final kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        return ((CombineLists) create((kotlinx.coroutines.CoroutineScope) o, (kotlin.coroutines.Continuation) o2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(final Object o, final kotlin.coroutines.Continuation continuation) {
        return new CombineLists(this.first, this.second, continuation);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        final kotlin.coroutines.intrinsics.CoroutineSingletons coroutine_SUSPENDED = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(o);
        return KeywordMatcher.matchingKeywords(this.first, this.second);
    }
}
