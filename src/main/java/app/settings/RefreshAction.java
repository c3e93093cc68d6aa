/*
 * Coroutine body that moves focus to one FocusRequester through FocusRequests.requestFocus. invoke
 * receives a CoroutineScope, create ignores it and builds a fresh instance with the same
 * requester, and invokeSuspend makes the request once without suspending and returns Unit.
 */
package app.settings;

import kotlin.coroutines.Continuation;
import kotlin.ResultKt;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import androidx.compose.ui.focus.FocusRequester;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import app.compose.FocusRequests;

public final class RefreshAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final FocusRequester refresher;

    public RefreshAction(FocusRequester requester, Continuation continuation) {
        super(2, continuation);
        this.refresher = requester;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((RefreshAction) create((CoroutineScope) value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // The scope argument is not kept; only the requester carries over to the copy.
        return new RefreshAction(this.refresher, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons result = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failed result before touching focus.
        ResultKt.throwOnFailure(obj);
        FocusRequests.requestFocus(this.refresher);
        return Unit.INSTANCE;
    }
}
