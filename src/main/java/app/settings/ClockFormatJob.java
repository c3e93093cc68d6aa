package app.settings;

import androidx.leanback.transition.c_2;
import app.coroutine.context.Continuation;
import bg.CoroutineSingletons;
import cg.SuspendLambda;
import lg.Function2;
import vf.Unit;
import w3.MutablePreferences;
import w3.PreferenceKey;

/**
 * Preference edit that stores key as the profile string clock_format. Here key holds the stored
 * value, not a key name.
 */
public final class ClockFormatJob extends SuspendLambda implements Function2 {
    public final String key;
    public Object scope;
    public final SettingsViewModel repo;

    public ClockFormatJob(Continuation continuation, String str, SettingsViewModel settingsViewModel) {
        super(2, continuation);
        this.key = str;
        this.repo = settingsViewModel;
    }

    @Override
    public final Object invoke(Object mutablePreferences, Object continuation) {
        return ((ClockFormatJob) create((Continuation) continuation, mutablePreferences)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Continuation completion, Object value) {
        ClockFormatJob clockFormatJob = new ClockFormatJob(completion, this.key, this.repo);
        // The MutablePreferences to edit arrives as value. The cast in invokeSuspend throws
        // ClassCastException for any other type.
        clockFormatJob.scope = value;
        return clockFormatJob;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        c_2.J(result);
        MutablePreferences mutablePreferences = (MutablePreferences) this.scope;
        PreferenceKey prefKey = this.repo.profileManager.stringKey("clock_format");
        mutablePreferences.set(prefKey, this.key);
        return Unit.INSTANCE;
    }
}
