/*
 * Suspend block that saves the live TV stability mode string during a preferences edit. invoke
 * passes the MutablePreferences to create, which makes a new job with the same mode and view model
 * and stores the preferences in result. invokeSuspend writes mode under
 * profileManager.stringKey("live_tv_stability_mode"). Since the body has no suspension point, the
 * write happens in one call and Unit comes back.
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

public final class StabilityModeSaveJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String mode;
    /**
     * MutablePreferences handed in through create and read back by invokeSuspend.
     */
    public Object result;
    public final SettingsViewModel viewModel;

    /**
     * Takes mode before the view model, as create does when it copies them.
     */
    public StabilityModeSaveJob(Continuation continuation, String mode, SettingsViewModel viewModel) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.mode = mode;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        MutablePreferences mutablePreferences = (MutablePreferences) value;
        return ((StabilityModeSaveJob) create(mutablePreferences, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        StabilityModeSaveJob job = new StabilityModeSaveJob(completion, this.mode, this.viewModel);
        job.result = value;
        return job;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failure result; with invoke's Unit it simply continues.
        ResultKt.throwOnFailure(result);
        MutablePreferences mutablePreferences = (MutablePreferences) this.result;
        Preferences.Key stringKey = this.viewModel.profileManager.stringKey("live_tv_stability_mode");
        // Throws NullPointerException if result was never filled, before any key is written.
        mutablePreferences.getClass();
        mutablePreferences.set(stringKey, this.mode);
        return Unit.INSTANCE;
    }
}
