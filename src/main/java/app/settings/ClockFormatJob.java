package app.settings;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;

/**
 * Preference edit that stores key as the profile string clock_format. Here key holds the stored
 * value, not a key name.
 */
public final class ClockFormatJob extends SuspendLambda implements Function2<Object, Object, Object> {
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
        return ((ClockFormatJob) create(mutablePreferences, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        ClockFormatJob clockFormatJob = new ClockFormatJob(completion, this.key, this.repo);
        // The MutablePreferences to edit arrives as value. The cast in invokeSuspend throws
        // ClassCastException for any other type.
        clockFormatJob.scope = value;
        return clockFormatJob;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        MutablePreferences mutablePreferences = (MutablePreferences) this.scope;
        Preferences.Key prefKey = this.repo.profileManager.stringKey("clock_format");
        mutablePreferences.set(prefKey, this.key);
        return Unit.INSTANCE;
    }
}
