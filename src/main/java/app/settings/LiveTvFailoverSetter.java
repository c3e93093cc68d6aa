package app.settings;

import app.coroutine.context.Continuation;
import androidx.leanback.transition.c_2;
import bg.CoroutineSingletons;
import cg.SuspendLambda;
import io.sentry.f4;
import lg.Function2;
import vf.Unit;
import w3.MutablePreferences;

/**
 * Preference edit for the profile-scoped boolean key "live_tv_automatic_source_failover". Each
 * invoke runs a fresh copy from v bound to the given preferences.
 */
public final class LiveTvFailoverSetter extends SuspendLambda implements Function2 {
    public Object target;
    public final boolean enabled;
    public final SettingsViewModel viewModel;

    public LiveTvFailoverSetter(Continuation continuation, SettingsViewModel viewModel, boolean z) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.enabled = z;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LiveTvFailoverSetter) v((Continuation) obj2, (MutablePreferences) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation v(Continuation continuation, Object obj) {
        // The copy carries the flag and the view model. The key string is resolved only when the
        // copy runs.
        LiveTvFailoverSetter LiveTvFailoverSetter = new LiveTvFailoverSetter(continuation, this.viewModel, this.enabled);
        LiveTvFailoverSetter.target = obj;
        return LiveTvFailoverSetter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons result = CoroutineSingletons.COROUTINE_SUSPENDED;
        c_2.J(obj);
        MutablePreferences mutablePreferences = (MutablePreferences) this.target;
        f4.G(this.enabled, mutablePreferences, this.viewModel.profileManager.booleanKey("live_tv_automatic_source_failover"));
        return Unit.INSTANCE;
    }
}
