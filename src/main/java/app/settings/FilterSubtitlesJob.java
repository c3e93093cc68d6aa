/*
 * Writes one boolean into a preferences edit. invoke calls create, which copies the view model and
 * enabled into a new instance and stores the MutablePreferences argument in scope, then runs
 * invokeSuspend on it. There the view model's profileManager supplies the boolean key named
 * filter_subtitles_by_lang, and enabled is boxed and set under it; the call returns Unit and never
 * suspends.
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

public final class FilterSubtitlesJob extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set only by create; invokeSuspend casts it to MutablePreferences, so any other argument
     * passed to invoke fails with a ClassCastException.
     */
    public Object scope;
    public final SettingsViewModel viewModel;
    public final boolean enabled;

    public FilterSubtitlesJob(Continuation continuation, SettingsViewModel settingsViewModel, boolean enabled) {
        super(2, continuation);
        this.viewModel = settingsViewModel;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object mutablePreferences, Object continuation) {
        return ((FilterSubtitlesJob) create(mutablePreferences, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        FilterSubtitlesJob filterSubtitlesJob = new FilterSubtitlesJob(completion, this.viewModel, this.enabled);
        filterSubtitlesJob.scope = value;
        return filterSubtitlesJob;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        MutablePreferences mutablePreferences = (MutablePreferences) this.scope;
        Preferences.Key prefKey = this.viewModel.profileManager.booleanKey("filter_subtitles_by_lang");
        mutablePreferences.set(prefKey, Boolean.valueOf(this.enabled));
        return Unit.INSTANCE;
    }
}
