/*
 * Wraps one of two calls as a Function1: the stream constructor makes invoke compare with
 * StreamSelector.sameTier, the state constructor makes it pass the argument to selectedKey.
 */
package app.details

import androidx.compose.runtime.MutableState
import app.playback3.selectedKey

internal class StreamSelectorReference private constructor(
    private val kind: Int,
    private val receiver: Any,
) : Function1<Any?, Any?> {

    constructor(stream: RankedAutoPlayStream) : this(0, stream)
    constructor(state: MutableState<*>) : this(1, state)

    /**
     * Any kind other than 0 takes the selectedKey branch, so its argument must be a Number.
     */
    override fun invoke(o: Any?): Any? = when (kind) {
        0 -> StreamSelector.sameTier(receiver as RankedAutoPlayStream, o as RankedAutoPlayStream)
        else -> selectedKey((o as Number).toInt(), receiver as MutableState<*>)
    }
}
