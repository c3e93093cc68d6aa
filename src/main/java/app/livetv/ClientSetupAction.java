/*
 * A coroutine body that cancels the job in slot 0 of a shared Job array when enabled is false, and
 * does nothing otherwise. invoke builds a fresh copy through create and runs its body at once, so
 * each run reads the array's current contents.
 */
package app.livetv;

import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;

public final class ClientSetupAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean enabled;
    /**
     * Shared by reference, because create hands the same array to every copy, so a job placed in
     * slot 0 after construction is the one that gets cancelled.
     */
    public final Job[] clients;

    public ClientSetupAction(boolean enabled, Job[] clients, Continuation continuation) {
        super(2, continuation);
        this.enabled = enabled;
        this.clients = clients;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        ClientSetupAction copy = (ClientSetupAction) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        copy.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ClientSetupAction(this.enabled, this.clients, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resume result carries a failure, before any job is touched.
        ResultKt.throwOnFailure(result);
        boolean enabled = this.enabled;
        Job[] jobArr = this.clients;
        // When disabled, stop the first client's job if one is running
        if (!enabled) {
            // When enabled is false, the array needs at least one slot, since an empty array
            // throws ArrayIndexOutOfBoundsException; a null slot is skipped.
            Job job = jobArr[0];
            if (job != null) {
                job.cancel(null);
            }
        }
        return Unit.INSTANCE;
    }
}
