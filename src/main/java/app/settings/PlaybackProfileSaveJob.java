/*
 * Suspend block that stores the live TV playback profile string in a preferences edit. invoke
 * wraps the MutablePreferences it receives in a fresh job via create and runs it at once.
 * invokeSuspend then writes profile under profileManager.stringKey("live_tv_playback_profile").
 * Nothing in the body suspends, so one call finishes the write and yields Unit.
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

public final class PlaybackProfileSaveJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String profile;
    /**
     * The MutablePreferences captured by create; invokeSuspend reads it, so it has to be set
     * first.
     */
    public Object result;
    public final SettingsViewModel viewModel;

    /**
     * Argument order is continuation, profile, view model, unlike the boolean save jobs; create
     * passes them back in that same order.
     */
    public PlaybackProfileSaveJob(Continuation continuation, String profile, SettingsViewModel viewModel) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.profile = profile;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        MutablePreferences mutablePreferences = (MutablePreferences) value;
        // Each call runs a newly created job, leaving this template instance's result untouched.
        return ((PlaybackProfileSaveJob) create(mutablePreferences, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        PlaybackProfileSaveJob job = new PlaybackProfileSaveJob(completion, this.profile, this.viewModel);
        job.result = value;
        return job;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failed resumption; on the invoke path the value is Unit and execution
        // continues.
        ResultKt.throwOnFailure(result);
        MutablePreferences mutablePreferences = (MutablePreferences) this.result;
        Preferences.Key stringKey = this.viewModel.profileManager.stringKey("live_tv_playback_profile");
        // Throws NullPointerException before the write if no preferences were stored in result.
        mutablePreferences.getClass();
        mutablePreferences.set(stringKey, this.profile);
        return Unit.INSTANCE;
    }
}
