/*
 * A coroutine body that acts only when the captured focus flag is false. In that case it asks the
 * refresher to take focus and then stores a deadline 150 ms past the current elapsed-realtime
 * clock in the timeout state. When the flag is true it returns Unit without touching either.
 * create keeps the launching scope in L$0, and invokeSuspend reads it back.
 */
package app.details;

import android.os.SystemClock;
import kotlin.coroutines.Continuation;
import kotlin.ResultKt;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import androidx.compose.ui.focus.FocusRequester;
import androidx.compose.runtime.MutableLongState;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import app.compose.FocusRequests;

public final class DelayedRefreshAction extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public Object L$0;
    public final boolean $isFocused;
    public final FocusRequester $refresher;
    public final MutableLongState $timeoutState;

    public DelayedRefreshAction(boolean z, FocusRequester focusRequester, MutableLongState mutableLongState, Continuation continuation) {
        super(2, continuation);
        this.$isFocused = z;
        this.$refresher = focusRequester;
        this.$timeoutState = mutableLongState;
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return ((DelayedRefreshAction) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        DelayedRefreshAction delayedRefreshAction = new DelayedRefreshAction(this.$isFocused, this.$refresher, this.$timeoutState, continuation);
        // The scope passed to create is the only value not copied from the captured fields, so it
        // is set after construction.
        delayedRefreshAction.L$0 = obj;
        return delayedRefreshAction;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.L$0;
        Unit unit = Unit.INSTANCE;
        if (!this.$isFocused) {
            FocusRequester focusRequester = this.$refresher;
            // Any throwable from the focus request is caught and passed to createFailure without
            // being thrown again. Because of that, the deadline below is written even when
            // focusing fails.
            try {
                FocusRequests.requestFocus(focusRequester);
            } catch (Throwable th) {
                ResultKt.createFailure(th);
            }
            // elapsedRealtime counts milliseconds since boot, including sleep, so the deadline
            // does not move when the wall clock changes. For example, at 50000 ms the stored value
            // is 50150.
            this.$timeoutState.setLongValue(SystemClock.elapsedRealtime() + 150);
        }
        return unit;
    }
}
