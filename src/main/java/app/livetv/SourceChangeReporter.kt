/*
 * Checks whether the session's current request still points at this channel's source in the same
 * generation. If so, it records the switch in the session registry; otherwise it asks the
 * coordinator to invalidate that generation for the source.
 */
package app.livetv

internal class SourceChangeReporter(
    private val owner: PlaybackSession,
    private val channel: EnrichedChannel,
    private val state: LiveTvRecoveryRuntimeState,
    private val context: SwitchSource,
    private val pendingItems: ArrayList<*>?,
    private val sourceId: String?
) {
    fun report() {
        val current = owner.currentRequest()
        if (
            current.current?.source?.id == channel.source.id &&
            current.generation == state.generation
        ) {
            // Here context must be a ChannelSwitchSource, because any other SwitchSource makes the
            // cast throw ClassCastException.
            owner.sessionRegistry.recordSwitch(
                token = (context as ChannelSwitchSource).channel,
                isOnline = pendingItems,
                diagnostic = sourceId,
                sourceId = channel.source.id,
                generation = state.generation
            )
        } else {
            owner.coordinator.invalidate(
                generation = state.generation,
                sourceId = channel.source.id
            )
        }
    }
}
