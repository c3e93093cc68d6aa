/*
 * Turns each channel row into a channel item, using the map held in mapState and the current
 * channel preferences from source; kind 0 and every other kind build it the same way.
 */
package app.livetv

class ChannelCategoryMapper(
    val source: LiveTvWindowControllerInput,
    val mapState: q0.u0_2<*>,
    val kind: Int
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        val channel = p1 as LiveTvChannelRow
        when (kind) {
            0 -> return buildChannelItem(channel, mapState.value as Map<*, *>, source.state.channelPrefs.current())
            else -> return buildChannelItem(channel, mapState.value as Map<*, *>, source.state.channelPrefs.current())
        }
    }
}
