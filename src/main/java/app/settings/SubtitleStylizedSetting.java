package app.settings;

import androidx.leanback.transition.c_2;
import app.core.Unit;
import app.coroutine.context.Continuation;
import app.coroutine.impl.SuspendLambda;
import app.coroutine.intrinsics.CoroutineSingletons;
import app.functions.Function2;
import app.preferences.MutablePreferences;
import io.sentry.f4;

/**
 * Stores the stylized-subtitle toggle under the profile-scoped boolean key "subtitle_stylized".
 * The receiver is the MutablePreferences handed to invoke.
 */
public final class SubtitleStylizedSetting extends SuspendLambda implements Function2 {

    public Object receiver;
    public final SettingsViewModel viewModel;
    public final boolean enabled;

    public SubtitleStylizedSetting(Continuation continuation, SettingsViewModel viewModel, boolean enabled) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        MutablePreferences mutablePreferences = (MutablePreferences) obj;
        SubtitleStylizedSetting subtitleStylizedSetting = (SubtitleStylizedSetting) create((Continuation) obj2, mutablePreferences);
        Unit unit = Unit.INSTANCE;
        subtitleStylizedSetting.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        // A new instance per call, so each edit's receiver stays separate from earlier calls.
        SubtitleStylizedSetting subtitleStylizedSetting = new SubtitleStylizedSetting(continuation, this.viewModel, this.enabled);
        subtitleStylizedSetting.receiver = obj;
        return subtitleStylizedSetting;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        c_2.J(obj);
        MutablePreferences mutablePreferences = (MutablePreferences) this.receiver;
        f4.G(this.enabled, mutablePreferences, this.viewModel.profileManager.booleanKey("subtitle_stylized"));
        return Unit.INSTANCE;
    }
}
