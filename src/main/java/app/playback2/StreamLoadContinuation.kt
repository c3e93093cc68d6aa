/*
 * Resumes PlayerViewModel.loadStreams. Each resume stores the result in lastResult and sets the
 * top bit of stateBits through Int.MIN_VALUE. It then calls loadStreams again with null, 0L and
 * false arguments, passing this object as its continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.playback2

import com.zenvaria.tv.data.model.MediaType
import com.zenvaria.tv.data.model.PlaybackMediaIdentity
import kotlin.coroutines.jvm.internal.ContinuationImpl

class StreamLoadContinuation(
    val outer: PlayerViewModel,
    completion: ContinuationImpl
) : ContinuationImpl(completion) {
    var resolver: PlayerViewModel? = null
    var episode: MediaType? = null
    var channel: PlaybackMediaIdentity? = null
    var streamUrl: String? = null
    var sourceRef: kotlin.jvm.internal.t_2? = null
    var lastResult: Any? = null
    var stateBits = 0

    override fun invokeSuspend(result: Any?): Any? {
        lastResult = result
        stateBits = stateBits or Int.MIN_VALUE
        return outer.loadStreams(null, null, 0L, null, false, this)
    }
}
