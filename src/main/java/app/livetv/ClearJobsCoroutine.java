/*
 * Coroutine body that cancels the job in slot 0 of a shared Job array and clears a Compose
 * MutableState. create passes the same array and holder references to each new instance, so every
 * run acts on the same slot.
 */
package app.livetv;

public final class ClearJobsCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final kotlinx.coroutines.Job[] jobs;
    public final androidx.compose.runtime.MutableState holder;
    public ClearJobsCoroutine(kotlinx.coroutines.Job[] jobs, androidx.compose.runtime.MutableState holder, kotlin.coroutines.Continuation cont) { super(2, cont); this.jobs = jobs; this.holder = holder; }
    /**
     * Builds a fresh instance through create and runs invokeSuspend once with Unit; it returns
     * Unit whatever invokeSuspend gives back.
     */
    @Override
    public final Object invoke(Object scope, Object continuation) { ClearJobsCoroutine coroutine = (ClearJobsCoroutine) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) continuation); kotlin.Unit unit = kotlin.Unit.INSTANCE; coroutine.invokeSuspend(unit); return unit; }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) { return new ClearJobsCoroutine(this.jobs, this.holder, completion); }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons2 = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resumed result is a failure, before any job is touched.
        kotlin.ResultKt.throwOnFailure(result);

        kotlinx.coroutines.Job[] jobArr = this.jobs;
        // Only slot 0 of the shared array is used. A present job gets cancel(null), then the slot and
        // the holder are nulled, so a repeat run skips the cancel call.
        kotlinx.coroutines.Job job = jobArr[0];
        if (job != null) {
            job.cancel(null);
        }
        jobArr[0] = null;
        // Cleared after the slot, so when holder reads null the array slot is already empty too.
        this.holder.setValue(null);
        return kotlin.Unit.INSTANCE;
    }
}
