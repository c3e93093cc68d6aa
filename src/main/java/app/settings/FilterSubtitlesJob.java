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
 * Preference edit for the boolean under the profile key filter_subtitles_by_lang. It uses the
 * value captured at construction.
 */
public final class FilterSubtitlesJob extends SuspendLambda implements Function2 {
    public Object scope;
    public final SettingsViewModel repo;
    public final boolean enabled;

    public FilterSubtitlesJob(Continuation continuation, SettingsViewModel settingsViewModel, boolean z) {
        super(2, continuation);
        this.repo = settingsViewModel;
        this.enabled = z;
    }

    @Override
    public final Object invoke(Object mutablePreferences, Object continuation) {
        return ((FilterSubtitlesJob) create((Continuation) continuation, mutablePreferences)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Continuation completion, Object value) {
        FilterSubtitlesJob filterSubtitlesJob = new FilterSubtitlesJob(completion, this.repo, this.enabled);
        // The edited MutablePreferences arrives as value. The cast in invokeSuspend fails with
        // ClassCastException for any other type.
        filterSubtitlesJob.scope = value;
        return filterSubtitlesJob;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        c_2.J(result);
        MutablePreferences mutablePreferences = (MutablePreferences) this.scope;
        PreferenceKey prefKey = this.repo.profileManager.booleanKey("filter_subtitles_by_lang");
        boolean z = this.enabled;
        f4.G(z, mutablePreferences, prefKey);
        return Unit.INSTANCE;
    }
}
