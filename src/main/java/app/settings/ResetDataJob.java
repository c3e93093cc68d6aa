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

/**
 * Focus move that picks a requester from the int state at the moment the coroutine runs.
 */
public final class ResetDataJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final FocusRequester onReset;
    public final MutableIntState prefs;
    public final FocusRequester onRefresh;

    public ResetDataJob(FocusRequester focusRequester, FocusRequester focusRequester2, MutableIntState mutableIntState, Continuation continuation) {
        super(2, continuation);
        this.onReset = focusRequester;
        this.onRefresh = focusRequester2;
        this.prefs = mutableIntState;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((ResetDataJob) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // The scope value is not kept. Only the two requesters and the state carry over.
        return new ResetDataJob(this.onReset, this.onRefresh, this.prefs, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        CompositionLocal localScrollContainer = SettingsScreensKt.LocalScrollContainer;
        int h = this.prefs.getIntValue();
        // State 0 focuses onReset and 1 focuses onRefresh. Any other value leaves focus unchanged.
        if (h != 0) {
            if (h == 1) {
                FocusRequests.requestFocus(this.onRefresh);
            }
        } else {
            FocusRequests.requestFocus(this.onReset);
        }
        return Unit.INSTANCE;
    }
}
