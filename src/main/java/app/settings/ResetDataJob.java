/*
 * Moves focus to one of two FocusRequesters, chosen from an int state. invoke builds a copy
 * through create, which passes on the same three references and drops the scope argument, then
 * runs invokeSuspend once without suspending. Because focusTarget is shared rather than copied,
 * the value read is whatever it holds when the coroutine runs, not when the job was built.
 */
package app.settings;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import androidx.compose.ui.focus.FocusRequester;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.CompositionLocal;
import kotlin.Unit;
import app.compose.FocusRequests;

public final class ResetDataJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final FocusRequester resetRequester;
    /**
     * Shared with the caller, so writes before the job runs decide the outcome; setting it to 1
     * just before launch sends focus to refreshRequester.
     */
    public final MutableIntState focusTarget;
    public final FocusRequester refreshRequester;

    public ResetDataJob(FocusRequester resetRequester, FocusRequester refreshRequester, MutableIntState focusTarget, Continuation continuation) {
        super(2, continuation);
        this.resetRequester = resetRequester;
        this.refreshRequester = refreshRequester;
        this.focusTarget = focusTarget;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((ResetDataJob) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ResetDataJob(this.resetRequester, this.refreshRequester, this.focusTarget, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        CompositionLocal localScrollContainer = SettingsScreensKt.LocalScrollContainer;
        int target = this.focusTarget.getIntValue();
        // State 0 focuses resetRequester and 1 focuses refreshRequester. Any other value leaves focus unchanged.
        if (target != 0) {
            if (target == 1) {
                FocusRequests.requestFocus(this.refreshRequester);
            }
        } else {
            FocusRequests.requestFocus(this.resetRequester);
        }
        return Unit.INSTANCE;
    }
}
