/*
 * Runs as a coroutine body through invoke, then create, then invokeSuspend. The reset and
 * keepPosition flags are captured at creation, so later changes to the caller's values do not
 * affect a run already created. The only outputs are the shared playerState and the focus request.
 */
package app.playback3;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import androidx.compose.ui.focus.FocusRequester;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.MutableIntState;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import app.compose.FocusRequests;

public final class ResetPlaybackAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean reset;
    public final boolean keepPosition;
    public final FocusRequester focusRequester;
    public final MutableIntState playerState;

    public ResetPlaybackAction(boolean reset, boolean keepPosition, FocusRequester focusRequester, MutableIntState playerState, Continuation continuation) {
        super(2, continuation);
        this.reset = reset;
        this.keepPosition = keepPosition;
        this.focusRequester = focusRequester;
        this.playerState = playerState;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ResetPlaybackAction) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        return new ResetPlaybackAction(this.reset, this.keepPosition, this.focusRequester, this.playerState, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result is rethrown here, before any state is changed.
        kotlin.ResultKt.throwOnFailure(result);
        // When reset is false the run does nothing at all.
        if (this.reset) {
            this.playerState.setIntValue(0);
            // Focus is requested only after playerState is already 0, and it is skipped when
            // keepPosition is true.
            if (!this.keepPosition) FocusRequests.requestFocus(this.focusRequester);
        }
        return Unit.INSTANCE;
    }
}
