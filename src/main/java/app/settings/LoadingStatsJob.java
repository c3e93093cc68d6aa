/*
 * Writes one boolean into a preferences edit. invoke uses create to build a copy holding the view
 * model, enabled and, in scope, the MutablePreferences argument, then runs invokeSuspend on that
 * copy. The key is looked up by name show_loading_stats through the view model's profileManager,
 * and the boxed enabled value is set under it before Unit is returned; no step suspends.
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

public final class LoadingStatsJob extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Carries the MutablePreferences from invoke to invokeSuspend; create sets it, so calling
     * invokeSuspend on a constructor-built instance would find it null.
     */
    public Object scope;
    public final SettingsViewModel viewModel;
    public final boolean enabled;

    public LoadingStatsJob(Continuation continuation, SettingsViewModel settingsViewModel, boolean enabled) {
        super(2, continuation);
        this.viewModel = settingsViewModel;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object mutablePreferences, Object continuation) {
        return ((LoadingStatsJob) create(mutablePreferences, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        LoadingStatsJob loadingStatsJob = new LoadingStatsJob(completion, this.viewModel, this.enabled);
        loadingStatsJob.scope = value;
        return loadingStatsJob;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        MutablePreferences mutablePreferences = (MutablePreferences) this.scope;
        Preferences.Key prefKey = this.viewModel.profileManager.booleanKey("show_loading_stats");
        mutablePreferences.set(prefKey, Boolean.valueOf(this.enabled));
        return Unit.INSTANCE;
    }
}
