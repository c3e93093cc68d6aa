/*
 * Runs as a suspend body that passes its captured media type, index, optional start and end
 * positions and timestamp to owner.loadMediaState once, then completes with Unit. create copies
 * every captured value into a new instance for each invoke, so each run starts with label 0.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.playback2

import com.zenvaria.tv.data.model.MediaType
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

class SaveWatchProgressJob(
    val owner: PlayerViewModel,
    val channel: MediaType,
    val index: Int,
    val startPos: Int?,
    val endPos: Int?,
    val timestamp: Long,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Unit>, Any?> {
    var label = 0

    override fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any? {
        return (create(p1, p2) as SaveWatchProgressJob).invokeSuspend(Unit)
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        @Suppress("UNCHECKED_CAST")
        return SaveWatchProgressJob(owner, channel, index, startPos, endPos, timestamp, completion as Continuation<Any?>)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = COROUTINE_SUSPENDED
        if (label != 0) {
            if (label != 1) {
                throw (IllegalStateException("call to 'resume' before 'invoke' with coroutine"))
            }
        } else {
            // Setting label to 1 first means a resume after suspension returns Unit without
            // calling loadMediaState a second time.
            label = 1
            if (owner.loadMediaState(channel, index, startPos, endPos, timestamp, this) === suspended) {
                return suspended
            }
        }
        return Unit
    }
}
