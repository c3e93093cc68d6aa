/*
 * Keeps the locals of one suspended resolveAfterDelay call between suspensions. On resume,
 * invokeSuspend stores the result, marks resumeState and calls
 * LoadMediaContinuation.resolveAfterDelay again with null arguments and this object, so that call
 * works from these fields.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.playback2

import java.io.Serializable
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job

internal class StreamResolveContinuation(
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var viewModel: PlayerViewModel? = null
    var streamUrl: String? = null
    var sourceType: Job? = null
    var payload: Serializable? = null
    var urlRef: Ref.ObjectRef<*>? = null
    var resultHolder: Ref.ObjectRef<*>? = null
    var trackRef: Ref.ObjectRef<*>? = null
    var positionMs: Long = 0L
    var result: Any? = null
    var resumeState: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // The sign bit is set on top of the stored step, so resolveAfterDelay can tell that it is
        // being resumed.
        this.resumeState = this.resumeState or Int.MIN_VALUE
        return LoadMediaContinuation.resolveAfterDelay(null, null, null, 0L, null, null, null, this)
    }
}
