/*
 * Suspend block that writes the auto-play-next flag into a preferences edit. invoke receives the
 * MutablePreferences being edited and builds a fresh job through create, which copies the view
 * model and flag and stores the preferences in result. It then runs invokeSuspend, which writes
 * enabled under the key from profileManager.booleanKey("auto_play_next"). The body never suspends,
 * so that single invokeSuspend call completes the write and returns Unit.
 */
package app.settings;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;

public final class AutoPlayNextSaveJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean enabled;
    /**
     * Holds the MutablePreferences given to create; invokeSuspend casts it back, so a job only
     * works after create has filled this in.
     */
    public Object result;
    public final SettingsViewModel viewModel;

    public AutoPlayNextSaveJob(Continuation continuation, SettingsViewModel viewModel, boolean enabled) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        MutablePreferences mutablePreferences = (MutablePreferences) value;
        // Always runs a new job from create rather than this instance, so one captured template
        // can serve repeated edits without sharing result.
        return ((AutoPlayNextSaveJob) create(mutablePreferences, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        AutoPlayNextSaveJob job = new AutoPlayNextSaveJob(completion, this.viewModel, this.enabled);
        job.result = value;
        return job;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if resumed with a failure; on the invoke path the value is Unit, so execution
        // continues to the write.
        ResultKt.throwOnFailure(result);
        MutablePreferences mutablePreferences = (MutablePreferences) this.result;
        Preferences.Key booleanKey = this.viewModel.profileManager.booleanKey("auto_play_next");
        mutablePreferences.set(booleanKey, Boolean.valueOf(this.enabled));
        return Unit.INSTANCE;
    }
}
