/*
 * Suspend block that saves the experimental live TV tunneling flag in a preferences edit. invoke
 * gives its MutablePreferences to create, which returns a new job holding them in result along
 * with the same view model and flag. invokeSuspend stores enabled under
 * profileManager.booleanKey("live_tv_tunneling_experimental"). The body never suspends, so one
 * invokeSuspend call both writes and returns Unit.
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

public final class TunnelingSaveJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean enabled;
    /**
     * Set by create and cast back to MutablePreferences when the write runs.
     */
    public Object result;
    public final SettingsViewModel viewModel;

    public TunnelingSaveJob(Continuation continuation, SettingsViewModel viewModel, boolean enabled) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        MutablePreferences mutablePreferences = (MutablePreferences) value;
        // Runs a newly created job, not this instance, for each edit.
        return ((TunnelingSaveJob) create(mutablePreferences, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        TunnelingSaveJob job = new TunnelingSaveJob(completion, this.viewModel, this.enabled);
        job.result = value;
        return job;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failed resumption; on the invoke path execution continues.
        ResultKt.throwOnFailure(result);
        MutablePreferences mutablePreferences = (MutablePreferences) this.result;
        Preferences.Key booleanKey = this.viewModel.profileManager.booleanKey("live_tv_tunneling_experimental");
        mutablePreferences.set(booleanKey, Boolean.valueOf(this.enabled));
        return Unit.INSTANCE;
    }
}
