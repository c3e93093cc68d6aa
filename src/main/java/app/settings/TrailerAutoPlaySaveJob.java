/*
 * Suspend block that saves whether trailers auto-play into a preferences edit. invoke casts its
 * first argument to MutablePreferences and runs a new job built by create with the same view model
 * and flag. invokeSuspend then sets enabled under profileManager.booleanKey("trailer_auto_play").
 * The body has no suspension point, so one call finishes the write and returns Unit.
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

public final class TrailerAutoPlaySaveJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean enabled;
    /**
     * Filled only by create and read back as MutablePreferences in invokeSuspend.
     */
    public Object result;
    public final SettingsViewModel viewModel;

    public TrailerAutoPlaySaveJob(Continuation continuation, SettingsViewModel viewModel, boolean enabled) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        MutablePreferences mutablePreferences = (MutablePreferences) value;
        // A fresh job is created per call, so concurrent or repeated edits do not share result.
        return ((TrailerAutoPlaySaveJob) create(mutablePreferences, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        TrailerAutoPlaySaveJob job = new TrailerAutoPlaySaveJob(completion, this.viewModel, this.enabled);
        job.result = value;
        return job;
    }

    @Override
    public final Object invokeSuspend(Object p0) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failed resumption; invoke's Unit passes through.
        ResultKt.throwOnFailure(p0);
        MutablePreferences mutablePreferences = (MutablePreferences) this.result;
        Preferences.Key booleanKey = this.viewModel.profileManager.booleanKey("trailer_auto_play");
        mutablePreferences.set(booleanKey, Boolean.valueOf(this.enabled));
        return Unit.INSTANCE;
    }
}
