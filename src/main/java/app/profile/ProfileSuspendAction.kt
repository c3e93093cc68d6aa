/*
 * Coroutine body that runs viewModel.restoreCachedProfiles once and returns its result. invoke
 * builds a fresh instance through create and starts it with a Unit result. invokeSuspend then
 * steps through label.
 */
package app.profile

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

@Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
internal class ProfileSuspendAction(
    val viewModel: ProfileSelectionViewModel,
    completion: Continuation<Any?>,
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Any?>, Any?> {
    var label = 0

    override fun invoke(p1: CoroutineScope, p2: Continuation<Any?>): Any? {
        return (create(p1, p2) as ProfileSuspendAction).invokeSuspend(Result.success(Unit))
    }

    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return ProfileSuspendAction(viewModel, completion as Continuation<Any?>)
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (label) {
            0 -> {
                result.getOrThrow()
                // label moves to 1 before the call, so a resume after suspension lands in the
                // second branch instead of restarting the restore.
                label = 1
                val outcome = viewModel.restoreCachedProfiles(this)
                // If the restore finished without suspending, its result is returned at once.
                if (outcome === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
                return outcome
            }
            // Resumed after the restore suspended: hand back its result.
            1 -> return result.getOrThrow()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
    }
}
