/*
 * Coroutine body that tracks whether a panel was visible and, outside TV mode, closes it and
 * returns focus. A hidden state clears `wasVisible` and stops. An initially visible run sets
 * `wasVisible`. A later run that is not initially visible but finds `wasVisible` set hides the
 * panel and requests focus. `create` stores the scope in `L$0`, and `invoke` runs the body once.
 */
package app.discover;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import androidx.compose.ui.focus.FocusRequester;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.MutableState;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;
import app.compose.FocusRequests;

public final class SearchVisibilityUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    public final FocusRequester $focusRequester;
    public final boolean $initialIsVisible;
    public final boolean $isTv;
    public final MutableState $isVisible$delegate;
    public final MutableState $wasVisible$delegate;
    public Object L$0;

    public SearchVisibilityUpdater(boolean initialIsVisible, boolean isTv, MutableState mutableState, MutableState mutableState2, FocusRequester focusRequester, Continuation continuation) {
        super(2, continuation);
        this.$initialIsVisible = initialIsVisible;
        this.$isTv = isTv;
        this.$isVisible$delegate = mutableState;
        this.$wasVisible$delegate = mutableState2;
        this.$focusRequester = focusRequester;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        SearchVisibilityUpdater searchVisibilityUpdater = new SearchVisibilityUpdater(this.$initialIsVisible, this.$isTv, this.$isVisible$delegate, this.$wasVisible$delegate, this.$focusRequester, continuation);
        searchVisibilityUpdater.L$0 = obj;
        return searchVisibilityUpdater;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        ((SearchVisibilityUpdater) create(coroutineScope, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.L$0;
        MutableState mutableState = this.$isVisible$delegate;
        // The state is unboxed directly, so it must hold a non-null `Boolean`.
        boolean isVisible = (Boolean) mutableState.getValue();
        Unit unit = Unit.INSTANCE;
        MutableState mutableState2 = this.$wasVisible$delegate;
        if (!isVisible) {
            // Clearing the flag here means a later show must pass through an initially visible run
            // before the hand-back can trigger again.
            mutableState2.setValue(Boolean.FALSE);
            return unit;
        }
        boolean initialIsVisible = this.$initialIsVisible;
        if (initialIsVisible) {
            // Because `initialIsVisible` is true, the hand-back condition below is false in this
            // same run. It can only fire on a later run.
            mutableState2.setValue(Boolean.TRUE);
        }
        // Outside TV mode, hand focus back once after having been visible.
        if (!this.$isTv && !initialIsVisible && (Boolean) mutableState2.getValue()) {
            // For example, on a phone with `initialIsVisible` false and `wasVisible` true, the
            // panel is hidden and then focus is requested. On TV, or when `initialIsVisible` is
            // true, nothing more happens.
            mutableState.setValue(Boolean.FALSE);
            try {
                FocusRequests.requestFocus(this.$focusRequester);
                return unit;
            } catch (Throwable e) {
                // The error goes to ResultKt.createFailure and the effect still returns normally.
                kotlin.ResultKt.createFailure(e);
                return unit;
            }
        }
        return unit;
    }
}
