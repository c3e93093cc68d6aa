/*
 * Resets two paging states from a coroutine. The constructor captures the current-page and
 * target-page int states, and create copies them onto a new instance bound to the given
 * continuation. invoke runs that instance once and returns Unit. invokeSuspend rethrows a failed
 * result, then sets both states to -1.
 */
package app.home;

public final class ResetPagesCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final androidx.compose.runtime.MutableIntState $currentPage$delegate;
    public final androidx.compose.runtime.MutableIntState $targetPage$delegate;

    public ResetPagesCoroutine(final androidx.compose.runtime.MutableIntState mutableIntState, final androidx.compose.runtime.MutableIntState mutableIntState2, final kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.$currentPage$delegate = mutableIntState;
        this.$targetPage$delegate = mutableIntState2;
    }

    @Override
    public final Object invoke(final Object object, final Object object2) {
        final kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) object;
        final ResetPagesCoroutine resetPagesCoroutine = (ResetPagesCoroutine) create(coroutineScope, (kotlin.coroutines.Continuation) object2);
        final kotlin.Unit unit = kotlin.Unit.INSTANCE;
        resetPagesCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(final Object object, final kotlin.coroutines.Continuation continuation) {
        return new ResetPagesCoroutine(this.$currentPage$delegate, this.$targetPage$delegate, continuation);
    }

    @Override
    public final Object invokeSuspend(final Object object) {
        final kotlin.coroutines.intrinsics.CoroutineSingletons coroutine_SUSPENDED = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(object);
        final Object movieGenreNames = BackdropKt.movieGenreNames;
        // -1 is a value no zero-based page index takes, so any later comparison with a real page
        // sees both as different. The current page is cleared before the target.
        this.$currentPage$delegate.setIntValue(-1);
        this.$targetPage$delegate.setIntValue(-1);
        return kotlin.Unit.INSTANCE;
    }
}
