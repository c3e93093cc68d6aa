/*
 * Function object used as a broadcaster callback. It binds a game, the outer selection callback, a
 * last-selection time and three selection states, then forwards each picked broadcaster together
 * with them to selectBroadcaster, so the call site supplies only the broadcaster.
 */
package app.livetv

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import com.zenvaria.tv.data.repository.FootballGuideBroadcaster
import com.zenvaria.tv.data.repository.FootballGuideGame

private class SelectBroadcasterReference(
    private val game: FootballGuideGame,
    private val onBroadcasterSelected: (FootballGuideBroadcaster) -> Unit,
    private val lastSelectionTime: MutableLongState,
    private val selectedBroadcaster: MutableState<FootballGuideBroadcaster?>,
    private val selectedState: MutableState<Sport?>,
    private val expandedState: MutableState<FootballGuideGame?>,
)
 : (FootballGuideBroadcaster) -> Unit {
    /**
     * The broadcaster goes last, after the captured values, matching selectBroadcaster's parameter
     * order.
     */
    override fun invoke(broadcaster: FootballGuideBroadcaster) {
        selectBroadcaster(
            game,
            onBroadcasterSelected,
            lastSelectionTime,
            selectedBroadcaster,
            selectedState,
            expandedState,
            broadcaster,
        )
    }
}
