package app.settings;

import app.coroutine.context.Continuation;
import androidx.leanback.transition.c_2;
import bg.CoroutineSingletons;
import cg.SuspendLambda;
import lg.Function2;
import vf.Unit;
import w3.MutablePreferences;

/**
 * Preference edit for the profile-scoped "frame_rate_matching_mode" key with the captured string.
 * Each invoke runs a fresh copy from v, so this instance is never bound.
 */
public final class FrameRateMatchingSetter extends SuspendLambda implements Function2 {
    public Object target;
    public final SettingsViewModel viewModel;
    public final String value;

    public FrameRateMatchingSetter(Continuation continuation, String str, SettingsViewModel viewModel) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.value = str;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((FrameRateMatchingSetter) v((Continuation) obj2, (MutablePreferences) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation v(Continuation continuation, Object obj) {
        FrameRateMatchingSetter FrameRateMatchingSetter = new FrameRateMatchingSetter(continuation, this.value, this.viewModel);
        FrameRateMatchingSetter.target = obj;
        return FrameRateMatchingSetter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons result = CoroutineSingletons.COROUTINE_SUSPENDED;
        c_2.J(obj);
        MutablePreferences mutablePreferences = (MutablePreferences) this.target;
        // The key is built through profileManager when the step runs, not when the step is
        // constructed.
        mutablePreferences.g(this.viewModel.profileManager.stringKey("frame_rate_matching_mode"), this.value);
        return Unit.INSTANCE;
    }
}
