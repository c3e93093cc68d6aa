/*
 * Writes one boolean into a preferences edit. invoke builds a copy through create holding the view
 * model, enabled and, in scope, the MutablePreferences argument, then runs invokeSuspend on it.
 * That rethrows a failed result, looks up the profile boolean key show_auto_tv_categories through
 * the view model's profileManager and sets it to enabled, returning Unit without suspending.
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

public final class ShowAutoTvCategoriesJob extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Only create assigns it; it must hold a MutablePreferences by the time invokeSuspend runs, or
     * the cast there fails.
     */
    public Object scope;
    public final SettingsViewModel viewModel;
    public final boolean enabled;

    public ShowAutoTvCategoriesJob(Continuation continuation, SettingsViewModel settingsViewModel, boolean enabled) {
        super(2, continuation);
        this.viewModel = settingsViewModel;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object mutablePreferences, Object continuation) {
        return ((ShowAutoTvCategoriesJob) create(mutablePreferences, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        ShowAutoTvCategoriesJob job = new ShowAutoTvCategoriesJob(completion, this.viewModel, this.enabled);
        job.scope = value;
        return job;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        MutablePreferences prefs = (MutablePreferences) this.scope;
        Preferences.Key prefKey = this.viewModel.profileManager.booleanKey("show_auto_tv_categories");
        prefs.set(prefKey, Boolean.valueOf(this.enabled));
        return Unit.INSTANCE;
    }
}
