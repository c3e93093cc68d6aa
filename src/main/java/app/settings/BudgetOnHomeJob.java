/*
 * Writes one boolean into a preferences edit. invoke builds a fresh copy through create, which
 * keeps the view model and enabled and places the MutablePreferences argument in scope, then runs
 * invokeSuspend on that copy. invokeSuspend asks the view model's profileManager for the boolean
 * key named show_budget_on_home and sets it to enabled, returning Unit without ever suspending.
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

public final class BudgetOnHomeJob extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Holds the MutablePreferences passed to create; on the instance built by the constructor it
     * stays null, so invokeSuspend has to run on a copy made through create or invoke.
     */
    public Object scope;
    public final SettingsViewModel viewModel;
    public final boolean enabled;

    public BudgetOnHomeJob(Continuation continuation, SettingsViewModel settingsViewModel, boolean enabled) {
        super(2, continuation);
        this.viewModel = settingsViewModel;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object mutablePreferences, Object continuation) {
        return ((BudgetOnHomeJob) create(mutablePreferences, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        BudgetOnHomeJob budgetOnHomeJob = new BudgetOnHomeJob(completion, this.viewModel, this.enabled);
        budgetOnHomeJob.scope = value;
        return budgetOnHomeJob;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        MutablePreferences prefs = (MutablePreferences) this.scope;
        Preferences.Key prefKey = this.viewModel.profileManager.booleanKey("show_budget_on_home");
        prefs.set(prefKey, Boolean.valueOf(this.enabled));
        return Unit.INSTANCE;
    }
}
