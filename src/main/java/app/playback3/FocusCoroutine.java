package app.playback3;

import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;

public final class FocusCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {

    public final boolean enabled;
    public final boolean focused;
    public final androidx.compose.ui.focus.FocusRequester state;
    public final androidx.compose.runtime.MutableIntState focus;

    public FocusCoroutine(boolean enabled, boolean focused, androidx.compose.ui.focus.FocusRequester state, androidx.compose.runtime.MutableIntState focus, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.enabled = enabled;
        this.focused = focused;
        this.state = state;
        this.focus = focus;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope) coroutineScope;
        FocusCoroutine focusCoroutine = (FocusCoroutine) create(scope, (kotlin.coroutines.Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        focusCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        androidx.compose.ui.focus.FocusRequester focusRequester = this.state;
        androidx.compose.runtime.MutableIntState focusState = this.focus;
        return new FocusCoroutine(this.enabled, this.focused, focusRequester, focusState, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        // When enabled, focus is reset to 0 first, and requestFocus() runs only if focused is false. Nothing
        // here catches exceptions from requestFocus(), so they leave invokeSuspend. When disabled, nothing happens.
        if (this.enabled) {
            kotlin.text.Regex pattern = RescueScreensKt.seasonEpisodePattern;
            this.focus.setIntValue(0);
            if (!this.focused) {
                app.compose.FocusRequests.requestFocus(this.state);
            }
        }
        return Unit.INSTANCE;
    }
}
