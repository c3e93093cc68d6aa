package app.settings;

import androidx.leanback.transition.c_2;
import app.coroutine.context.Continuation;
import bg.CoroutineSingletons;
import cg.SuspendLambda;
import io.sentry.f4;
import lg.Function2;
import vf.Unit;
import w3.MutablePreferences;
import w3.PreferenceKey;

/**
 * Preference edit for the boolean under the profile key show_budget_on_home. It uses the value
 * captured at construction.
 */
public final class BudgetOnHomeJob extends SuspendLambda implements Function2 {
    public Object scope;
    public final SettingsViewModel repo;
    public final boolean enabled;

    public BudgetOnHomeJob(Continuation continuation, SettingsViewModel settingsViewModel, boolean z) {
        super(2, continuation);
        this.repo = settingsViewModel;
        this.enabled = z;
    }

    @Override
    public final Object invoke(Object mutablePreferences, Object continuation) {
        return ((BudgetOnHomeJob) create((Continuation) continuation, mutablePreferences)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Continuation completion, Object value) {
        BudgetOnHomeJob budgetOnHomeJob = new BudgetOnHomeJob(completion, this.repo, this.enabled);
        // The MutablePreferences to edit arrives as value. invokeSuspend casts it, so another type
        // throws ClassCastException.
        budgetOnHomeJob.scope = value;
        return budgetOnHomeJob;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        c_2.J(result);
        MutablePreferences prefs = (MutablePreferences) this.scope;
        PreferenceKey prefKey = this.repo.profileManager.booleanKey("show_budget_on_home");
        boolean z = this.enabled;
        f4.G(z, prefs, prefKey);
        return Unit.INSTANCE;
    }
}
