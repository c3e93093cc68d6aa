package app.settings;

import app.coroutine.context.Continuation;
import androidx.leanback.transition.c_2;
import bg.CoroutineSingletons;
import cg.SuspendLambda;
import lg.Function2;
import vf.Unit;
import w3.MutablePreferences;

/**
 * Preference edit for the profile-scoped "subtitle_size" key with the captured string. invoke runs
 * a fresh copy from v bound to the given preferences.
 */
public final class SubtitleSizeSetter extends SuspendLambda implements Function2 {
    public Object target;
    public final SettingsViewModel viewModel;
    public final String value;

    public SubtitleSizeSetter(Continuation continuation, String str, SettingsViewModel viewModel) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.value = str;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SubtitleSizeSetter) v((Continuation) obj2, (MutablePreferences) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation v(Continuation continuation, Object obj) {
        SubtitleSizeSetter SubtitleSizeSetter = new SubtitleSizeSetter(continuation, this.value, this.viewModel);
        SubtitleSizeSetter.target = obj;
        return SubtitleSizeSetter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons result = CoroutineSingletons.COROUTINE_SUSPENDED;
        c_2.J(obj);
        MutablePreferences mutablePreferences = (MutablePreferences) this.target;
        // The key is built through profileManager when the step runs, not at construction.
        mutablePreferences.g(this.viewModel.profileManager.stringKey("subtitle_size"), this.value);
        return Unit.INSTANCE;
    }
}
