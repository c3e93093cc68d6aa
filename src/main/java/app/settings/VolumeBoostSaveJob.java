/*
 * Suspend block that stores the volume boost level, in dB, as a decimal string in a preferences
 * edit. invoke builds a new job via create with the same view model and value and the
 * MutablePreferences in result, then runs it. invokeSuspend writes the string under
 * profileManager.stringKey("volume_boost_db"). Because nothing suspends, invoke can ignore
 * invokeSuspend's return value and return Unit itself.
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

public final class VolumeBoostSaveJob extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * MutablePreferences supplied by create; invokeSuspend depends on it being set.
     */
    public Object result;
    public final int volumeBoostDb;
    public final SettingsViewModel viewModel;

    /**
     * Unlike the other save jobs, the continuation comes last here, and create passes it in that
     * position.
     */
    public VolumeBoostSaveJob(SettingsViewModel viewModel, int volumeBoostDb, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.volumeBoostDb = volumeBoostDb;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        MutablePreferences mutablePreferences = (MutablePreferences) value;
        VolumeBoostSaveJob volumeBoostSaveJob = (VolumeBoostSaveJob) create(mutablePreferences, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        // The result is discarded; invoke always reports Unit once the write has run.
        volumeBoostSaveJob.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        VolumeBoostSaveJob job = new VolumeBoostSaveJob(this.viewModel, this.volumeBoostDb, completion);
        job.result = value;
        return job;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        MutablePreferences mutablePreferences = (MutablePreferences) this.result;
        Preferences.Key stringKey = this.viewModel.profileManager.stringKey("volume_boost_db");
        // Stored as text, so 6 is saved as "6" and -3 as "-3".
        String valueOf = String.valueOf(this.volumeBoostDb);
        // Throws NullPointerException if result was never filled, before the write.
        mutablePreferences.getClass();
        mutablePreferences.set(stringKey, valueOf);
        return Unit.INSTANCE;
    }
}
