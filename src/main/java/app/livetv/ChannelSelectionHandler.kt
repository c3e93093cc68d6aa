/*
 * Forwards a channel selection to the function currently held in handlerState. The state is read
 * on each call, so replacing its value changes the target; a value of another type throws
 * ClassCastException.
 */
package app.livetv

class ChannelSelectionHandler(
    private val handlerState: androidx.compose.runtime.MutableState<*>,
) : (EnrichedChannel, List<Any?>, String, String, Long?) -> Unit {
    override fun invoke(
        next: EnrichedChannel,
        available: List<Any?>,
        reason: String,
        id: String,
        extra: Long?,
    ) {
        @Suppress("UNCHECKED_CAST")
        val handler = handlerState.value as (EnrichedChannel, List<Any?>, String, String, Long?) -> Unit
        handler(next, available, reason, id, extra)
    }
}
