/*
 * Suspend block that records whether auto-play is on when only a single source exists. invoke
 * hands its MutablePreferences to create, which builds a new job with the same view model and flag
 * and keeps the preferences in result. invokeSuspend then writes enabled under
 * profileManager.booleanKey("auto_play_single_source"). There is no suspension point, so the write
 * completes within the one call and Unit is returned.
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

public final class SingleSourceAutoPlaySaveJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean enabled;
    /**
     * Set only by create; invokeSuspend casts it to MutablePreferences, so running this job
     * without create would fail that cast or write.
     */
    public Object result;
    public final SettingsViewModel viewModel;

    public SingleSourceAutoPlaySaveJob(Continuation continuation, SettingsViewModel viewModel, boolean enabled) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        MutablePreferences mutablePreferences = (MutablePreferences) value;
        // Runs a fresh job rather than this one, so the same template can be reused for later
        // edits.
        return ((SingleSourceAutoPlaySaveJob) create(mutablePreferences, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        SingleSourceAutoPlaySaveJob job = new SingleSourceAutoPlaySaveJob(completion, this.viewModel, this.enabled);
        job.result = value;
        return job;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failed resumption; invoke passes Unit, so the write proceeds.
        ResultKt.throwOnFailure(result);
        MutablePreferences mutablePreferences = (MutablePreferences) this.result;
        Preferences.Key booleanKey = this.viewModel.profileManager.booleanKey("auto_play_single_source");
        mutablePreferences.set(booleanKey, Boolean.valueOf(this.enabled));
        return Unit.INSTANCE;
    }
}
