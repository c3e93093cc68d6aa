/*
 * Clears search state when the coroutine first runs: queryState becomes null and titleState
 * becomes the empty string. The two state holders are captured at construction and copied into
 * each instance create builds, so the reset reaches the caller's states. The CoroutineScope passed
 * to invoke is not kept.
 */
package app.settings;

public final class SearchResetCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final androidx.compose.runtime.MutableState queryState;
    public final androidx.compose.runtime.MutableState titleState;

    public SearchResetCoroutine(final androidx.compose.runtime.MutableState queryState, final androidx.compose.runtime.MutableState titleState, final kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.queryState = queryState;
        this.titleState = titleState;
    }

    @Override
    public final Object invoke(final Object value, final Object completion) {
        return ((SearchResetCoroutine) this.create((kotlinx.coroutines.CoroutineScope) value, (kotlin.coroutines.Continuation) completion)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(final Object value, final kotlin.coroutines.Continuation continuation) {
        return new SearchResetCoroutine(queryState, titleState, continuation);
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED.getClass();
        kotlin.ResultKt.throwOnFailure(result);
        SettingsScreensKt.LocalScrollContainer.getClass();
        // No suspension point lies between the two writes, so they happen in one step of the
        // coroutine.
        queryState.setValue(null);
        titleState.setValue("");
        return kotlin.Unit.INSTANCE;
    }
}
