/*
 * When enabled, turns a value read from the row state through RefusedStatus2 into a snapshot flow
 * and drops consecutive repeats. It hands each new value to a PreferencesAction bound to the view
 * model and selected item id. collectLatest cancels a running action once a newer value arrives.
 */
package app.home

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Collects row focus changes while enabled.
 */
class ContinueWatchingSync(
    private val enabled: Boolean,
    private val rowState: PlayerStateHolder,
    private val viewModel: HomeViewModel2,
    private val selectedItemId: MutableState<String?>
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        if (!enabled) return
        snapshotFlow(RefusedStatus2(rowState, 4))
            .distinctUntilChanged()
            .collectLatest(
                PreferencesAction(
                    viewModel = viewModel,
                    selectedItemId = selectedItemId
                )
            )
    }

}
