package app.livetv

import com.zenvaria.tv.data.repository.FootballGuideGame

/**
 * Coroutine scrolling the channel list to a channel's position when that item is not already visible.
 */
class ChannelPositionLookup(
    private val game: FootballGuideGame,
    private val stateHolder: a0.i0_2,
    private val channelName: String?,
) : suspend () -> Unit {
    override suspend fun invoke() {
        // A channel with no matching broadcaster key leaves the list where it is.
        val index = game.broadcasters.indexOfFirst { channelKey(it) == channelName }
        if (index < 0) return

        val layoutInfo = stateHolder.j()
        val alreadyVisible = layoutInfo.g.any { it.a == index }
        // Scrolling only when no visible item matches keeps an on-screen channel from jumping.
        if (!alreadyVisible) {
            stateHolder.l(index, 0)
        }
    }
}
