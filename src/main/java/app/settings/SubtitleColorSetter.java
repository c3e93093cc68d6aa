package app.settings;

import app.coroutine.context.Continuation;
import androidx.leanback.transition.c_2;
import bg.CoroutineSingletons;
import cg.SuspendLambda;
import lg.Function2;
import vf.Unit;
import w3.MutablePreferences;

/**
 * Preference edit for the profile-scoped "subtitle_color" key with the captured string. invoke
 * never binds this instance; it runs a fresh copy from v instead.
 */
public final class SubtitleColorSetter extends SuspendLambda implements Function2 {
    public Object target;
    public final SettingsViewModel viewModel;
    public final String value;

    public SubtitleColorSetter(Continuation continuation, String str, SettingsViewModel viewModel) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.value = str;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SubtitleColorSetter) v((Continuation) obj2, (MutablePreferences) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation v(Continuation continuation, Object obj) {
        // The copy takes (continuation, value, viewModel) in that order and gets the preferences
        // as its target.
        SubtitleColorSetter SubtitleColorSetter = new SubtitleColorSetter(continuation, this.value, this.viewModel);
        SubtitleColorSetter.target = obj;
        return SubtitleColorSetter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons result = CoroutineSingletons.COROUTINE_SUSPENDED;
        c_2.J(obj);
        MutablePreferences mutablePreferences = (MutablePreferences) this.target;
        mutablePreferences.g(this.viewModel.profileManager.stringKey("subtitle_color"), this.value);
        return Unit.INSTANCE;
    }
}
