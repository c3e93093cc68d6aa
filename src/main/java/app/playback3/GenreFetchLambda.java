/*
 * A suspend lambda that requests focus on the captured FocusRequester when enabled is true. invoke
 * calls create to get a new instance bound to the given continuation, with the scope argument
 * stored on that copy. It then runs invokeSuspend once with Unit. The body has no suspension
 * point, so it finishes within that single call.
 */
package app.playback3;

import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import app.compose.FocusRequests;

public final class GenreFetchLambda extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set only by create on the new instance, never through the constructor, so it stays null on
     * an instance built directly until create runs.
     */
    public Object scope;
    public final boolean enabled;
    public final androidx.compose.ui.focus.FocusRequester focusRequester;

    public GenreFetchLambda(boolean enabled, androidx.compose.ui.focus.FocusRequester focusRequester, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.enabled = enabled;
        this.focusRequester = focusRequester;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope) coroutineScope;
        // The body runs on the copy returned by create, so this instance's scope field is left
        // untouched and it can serve later invocations.
        GenreFetchLambda create = (GenreFetchLambda) create(scope, (kotlin.coroutines.Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        create.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        GenreFetchLambda genreFetchLambda = new GenreFetchLambda(this.enabled, this.focusRequester, continuation);
        genreFetchLambda.scope = value;
        return genreFetchLambda;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows when result carries a failure, before any focus request. invoke always passes
        // Unit, so this throw is reached only when invokeSuspend is resumed with a failure from
        // elsewhere.
        kotlin.ResultKt.throwOnFailure(result);
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) this.scope;
        // Focus is requested only when enabled. Any Throwable from requestFocus() is caught and handed to
        // ResultKt.createFailure, so invokeSuspend still returns Unit.
        if (this.enabled) {
            androidx.compose.ui.focus.FocusRequester focusRequester = this.focusRequester;
            try {
                FocusRequests.requestFocus(focusRequester);
            } catch (Throwable e) {
                kotlin.ResultKt.createFailure(e);
            }
        }
        return Unit.INSTANCE;
    }
}
