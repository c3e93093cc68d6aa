/*
 * Process-wide coroutine scope on a SupervisorJob, so one child's failure leaves its siblings
 * running.
 */
package app.livetv;

public abstract class AppScopeHolder {
    public static final kotlinx.coroutines.CoroutineScope scope = kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.SupervisorKt.SupervisorJob(null));
}
