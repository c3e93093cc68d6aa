/*
 * Runs as a two-argument suspend body: given a scope, it asks the owner's subtitleRepository to
 * refresh and then completes with Unit. invoke first clones itself through create, so each start
 * runs on a fresh instance whose label is 0.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.playback2

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

class FlushCacheJob(
    val owner: PlayerViewModel,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Unit>, Any?> {
    var label = 0

    override fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any? {
        return (create(p1, p2) as FlushCacheJob).invokeSuspend(Unit)
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        @Suppress("UNCHECKED_CAST")
        return FlushCacheJob(owner, completion as Continuation<Any?>?)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = COROUTINE_SUSPENDED
        if (label != 0) {
            if (label != 1) {
                throw (IllegalStateException("call to 'resume' before 'invoke' with coroutine"))
            }
        } else {
            val repository = owner.subtitleRepository
            // label is set before the call so that, if refresh suspends, resuming this object
            // lands in the label 1 branch and returns Unit instead of refreshing a second time.
            label = 1
            if (repository.refresh(this) === suspended) {
                return suspended
            }
        }
        return Unit
    }
}
