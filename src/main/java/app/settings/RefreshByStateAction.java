/*
 * Coroutine body that moves focus to one of three FocusRequesters, chosen by the current value of
 * an integer state. invoke gets a CoroutineScope, create drops it and copies the three requesters
 * and the selector, and invokeSuspend reads the selector once and makes a single
 * FocusRequests.requestFocus call without suspending.
 */
package app.settings;

import kotlin.coroutines.Continuation;
import kotlin.ResultKt;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import androidx.compose.ui.focus.FocusRequester;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.CompositionLocal;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import app.compose.FocusRequests;

/**
 * Moves focus to one of three requesters chosen by the selector. create copies them in the same order,
 * so first, second and third stay paired with 0, 1 and any other value.
 */
public final class RefreshByStateAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final FocusRequester firstRefresher;
    public final FocusRequester secondRefresher;
    public final FocusRequester thirdRefresher;
    /**
     * Read when invokeSuspend runs, not when the lambda is built, so a change made before launch
     * decides which requester gets focus; the copy made by create shares this same state object.
     */
    public final MutableIntState stateSelector;

    public RefreshByStateAction(
            FocusRequester requester,
            FocusRequester requester2,
            FocusRequester requester3,
            MutableIntState stateSelector,
            Continuation continuation
    ) {
        super(2, continuation);
        this.firstRefresher = requester;
        this.secondRefresher = requester2;
        this.thirdRefresher = requester3;
        this.stateSelector = stateSelector;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((RefreshByStateAction) create((CoroutineScope) value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // The argument order must match the constructor so that each requester keeps its slot;
        // swapping two of them would send focus to the wrong requester.
        return new RefreshByStateAction(this.firstRefresher, this.secondRefresher, this.thirdRefresher, this.stateSelector, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons result = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failed result before any focus request is made.
        ResultKt.throwOnFailure(obj);
        CompositionLocal key = SettingsScreensKt.LocalScrollContainer;
        // Taken once, so a single run requests focus on exactly one requester.
        int state = this.stateSelector.getIntValue();
        // 0 picks the first requester, 1 the second, anything else the third.
        if (state == 0) {
            FocusRequests.requestFocus(this.firstRefresher);
        } else if (state != 1) {
            FocusRequests.requestFocus(this.thirdRefresher);
        } else {
            // Reached only when the value is exactly 1.
            FocusRequests.requestFocus(this.secondRefresher);
        }
        return Unit.INSTANCE;
    }
}
