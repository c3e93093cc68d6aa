/*
 * Updates the player's row offset for a position. A non-positive position resets it to 0.
 * Otherwise, when enabled and the active row matches the row at countState, the offset comes from
 * the selected token's place in candidates; otherwise it is clamped to at most position minus 1.
 * With no selected token, updateSelection then runs.
 */
package app.home

import androidx.compose.runtime.MutableState
import com.zenvaria.tv.data.model.Category

class PositionSyncer(
  private val position: Int,
  private val state: PlayerStateHolder,
  private val items: List<Category>,
  private val enabled: Boolean,
  private val candidates: List<String>,
  private val titleState: MutableState<String?>,
  private val tokenState: MutableState<String?>,
) {
  fun sync() {
    if (position <= 0) {
      if (state.offsetState.value != 0) {
        state.setOffset(0)
      }
      return
    }
    val maximumPosition = items.getOrNull(state.countState.value)
    var status2 = false
    var status: Int = position
    if (enabled && titleState.value == maximumPosition?.id) {
      status2 = true
      status = indexOfOrDefault(tokenState.value, state.offsetState.value, candidates)
    }
    if (!status2) {
      // Keep the offset below the current position.
      val offsetString = state.offsetState.value
      // With position 3, an offset of 5 becomes 2 and an offset of 1 stays 1.
      status -= 1
      if (offsetString <= status) {
        status = offsetString
      }
    }
    state.setOffset(status)
    if (enabled && tokenState.value == null) {
      updateSelection(
        gridOn = enabled,
        activeRowState = titleState,
        tokenState = state,
        selectedTokenState = tokenState,
        row = maximumPosition,
        offset = state.offsetState.value,
      )
    }
  }
}
