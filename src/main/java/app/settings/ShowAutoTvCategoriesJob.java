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
 * Preference edit for the boolean under the profile key show_auto_tv_categories. The value it uses
 * is fixed when the job is built.
 */
public final class ShowAutoTvCategoriesJob extends SuspendLambda implements Function2 {
    public Object scope;
    public final SettingsViewModel repo;
    public final boolean enabled;

    public ShowAutoTvCategoriesJob(Continuation continuation, SettingsViewModel settingsViewModel, boolean z) {
        super(2, continuation);
        this.repo = settingsViewModel;
        this.enabled = z;
    }

    @Override
    public final Object invoke(Object mutablePreferences, Object continuation) {
        return ((ShowAutoTvCategoriesJob) create((Continuation) continuation, mutablePreferences)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Continuation completion, Object value) {
        ShowAutoTvCategoriesJob job = new ShowAutoTvCategoriesJob(completion, this.repo, this.enabled);
        // The edited MutablePreferences comes in as value. invokeSuspend casts it, so running this
        // on another type throws ClassCastException.
        job.scope = value;
        return job;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        c_2.J(result);
        MutablePreferences prefs = (MutablePreferences) this.scope;
        PreferenceKey prefKey = this.repo.profileManager.booleanKey("show_auto_tv_categories");
        boolean z = this.enabled;
        f4.G(z, prefs, prefKey);
        return Unit.INSTANCE;
    }
}
