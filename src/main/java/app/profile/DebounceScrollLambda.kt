/*
 * After a 50 ms pause, moves focus to the entry matching the active profile, unless the state is
 * busy or autoplay or pinned is set. The state is read again after the pause, so the target
 * reflects changes made meanwhile.
 */
package app.profile

class DebounceScrollLambda(
    val autoplay: Boolean,
    val pinned: Boolean,
    val items: List<androidx.compose.ui.focus.FocusRequester>,
    val stateFlow: androidx.compose.runtime.MutableState<ProfilesUiState>,
) {
    suspend operator fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        val state = stateFlow.value
        if (state.isBusy || autoplay || pinned) return
        kotlinx.coroutines.delay(50)
        val currentState = stateFlow.value
        // The index falls back to 0 when the list is empty, nothing is active, or the active id is
        // not in the list; an active id matching the third profile gives 2.
        val targetIdx = currentState.activeProfile.let { active ->
            if (currentState.profiles.isEmpty() || active == null) 0
            else currentState.profiles.indexOfFirst { it.id == active.id }.let { if (it < 0) 0 else it }
        }

        fun requestNow() {
            // getOrNull skips the request when items has no entry at targetIdx.
            val token = items.getOrNull(targetIdx)
            token?.requestFocus()
        }

        // Retry once after a short delay if the focus request fails
        try {
            requestNow()
        } catch (first: Throwable) {
            kotlinx.coroutines.delay(100)
            try {
                requestNow()
            } catch (e: Throwable) {
            }
        }
    }
}
