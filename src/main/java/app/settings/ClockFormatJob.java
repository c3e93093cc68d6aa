/*
 * Runs as a two-argument suspend lambda over a preferences edit. invoke calls create, which copies
 * clockFormat and the view model into a new instance and parks the incoming argument in scope,
 * then runs invokeSuspend on that copy. The key comes from the view model's profileManager, so
 * whatever key stringKey returns for that name receives the value; the body has no suspension
 * point and returns Unit.
 */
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
 * Preference edit that stores clockFormat as the profile string clock_format.
 */
public final class ClockFormatJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String clockFormat;
    public Object scope;
    public final SettingsViewModel viewModel;

    public ClockFormatJob(Continuation continuation, String clockFormat, SettingsViewModel settingsViewModel) {
        super(2, continuation);
        this.clockFormat = clockFormat;
        this.viewModel = settingsViewModel;
    }

    @Override
    public final Object invoke(Object mutablePreferences, Object continuation) {
        return ((ClockFormatJob) create(mutablePreferences, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        ClockFormatJob clockFormatJob = new ClockFormatJob(completion, this.clockFormat, this.viewModel);
        clockFormatJob.scope = value;
        return clockFormatJob;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // The argument given to invoke must be a MutablePreferences; anything else fails here with
        // a ClassCastException before any value is written.
        MutablePreferences mutablePreferences = (MutablePreferences) this.scope;
        Preferences.Key prefKey = this.viewModel.profileManager.stringKey("clock_format");
        mutablePreferences.set(prefKey, this.clockFormat);
        return Unit.INSTANCE;
    }
}
