/*
 * Draws one season's entry: it picks that season's episode list, derives a card state and a grid
 * value, and hands these, with a cached CalendarContent, to FilterMenuPanel.
 */
package app.playback3

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

class SeasonListItem(
    private val season: Int,
    private val episodes: ArrayList<List<Any>>,
    private val hintText: LazyListState,
    private val trackers: State<Boolean>,
    private val etStatusError: Boolean,
    private val loadStateToken: State<String>,
    private val etCodeInput: MutableIntState,
    private val tvLogin: State<Any>,
    private val showLoading: State<Any>,
    private val pollingState: MutableIntState,
) {

    @Composable
    operator fun invoke(modifier: Modifier) {
        // season must be a valid index into episodes, or this lookup throws.
        val list = episodes[season]
        val state = cardColorFor(season, loadStateToken)
        // grid is -1 whenever trackers is false; otherwise it follows pollingState, so trackers
        // true with pollingState 3 gives 3.
        val grid = if (trackers.value) pollingState.intValue else -1
        // The keys are the state holders themselves plus season and etStatusError, so the content
        // is rebuilt only when one of those changes; pollingState is not among the keys.
        val content = remember(trackers, etStatusError, loadStateToken, etCodeInput, tvLogin, season, showLoading) {
            CalendarContent(season, trackers, etStatusError, loadStateToken, etCodeInput, tvLogin, showLoading)
        }
        FilterMenuPanel(season, list, state, hintText, grid, content, modifier)
    }
}
