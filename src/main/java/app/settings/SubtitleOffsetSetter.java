package app.settings;

import app.coroutine.context.Continuation;
import androidx.leanback.transition.c_2;
import bg.CoroutineSingletons;
import cg.SuspendLambda;
import lg.Function2;
import vf.Unit;
import w3.MutablePreferences;

/**
 * Preference edit for the profile-scoped "subtitle_offset" key. The offset is a String and is
 * passed on as given. invoke runs a fresh copy from v.
 */
public final class SubtitleOffsetSetter extends SuspendLambda implements Function2 {
    public Object target;
    public final SettingsViewModel viewModel;
    public final String value;

    public SubtitleOffsetSetter(Continuation continuation, String str, SettingsViewModel viewModel) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.value = str;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SubtitleOffsetSetter) v((Continuation) obj2, (MutablePreferences) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation v(Continuation continuation, Object obj) {
        // Constructor order is (continuation, value, viewModel), and both captured fields must be
        // carried into the copy.
        SubtitleOffsetSetter SubtitleOffsetSetter = new SubtitleOffsetSetter(continuation, this.value, this.viewModel);
        SubtitleOffsetSetter.target = obj;
        return SubtitleOffsetSetter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons result = CoroutineSingletons.COROUTINE_SUSPENDED;
        c_2.J(obj);
        MutablePreferences mutablePreferences = (MutablePreferences) this.target;
        mutablePreferences.g(this.viewModel.profileManager.stringKey("subtitle_offset"), this.value);
        return Unit.INSTANCE;
    }
}
