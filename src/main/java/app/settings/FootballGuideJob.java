/*
 * Writes one boolean into a preferences edit. invoke makes a copy through create carrying the view
 * model and enabled, with the MutablePreferences argument kept in scope, and runs invokeSuspend on
 * it. invokeSuspend rethrows a failed result first, then sets the profile boolean key
 * football_guide_available_only to enabled and returns Unit without suspending.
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

public final class FootballGuideJob extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Filled in by create with the argument to invoke; it must be a MutablePreferences, and it
     * stays null on an instance built only by the constructor.
     */
    public Object scope;
    public final SettingsViewModel viewModel;
    public final boolean enabled;

    public FootballGuideJob(Continuation continuation, SettingsViewModel settingsViewModel, boolean enabled) {
        super(2, continuation);
        this.viewModel = settingsViewModel;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object mutablePreferences, Object continuation) {
        return ((FootballGuideJob) create(mutablePreferences, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        FootballGuideJob footballGuideJob = new FootballGuideJob(completion, this.viewModel, this.enabled);
        footballGuideJob.scope = value;
        return footballGuideJob;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        MutablePreferences prefs = (MutablePreferences) this.scope;
        Preferences.Key prefKey = this.viewModel.profileManager.booleanKey("football_guide_available_only");
        prefs.set(prefKey, Boolean.valueOf(this.enabled));
        return Unit.INSTANCE;
    }
}
