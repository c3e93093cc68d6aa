/*
 * Runs one autoplay profile switch, but only when the state is ready and unlocked, autoplay is on,
 * a transition item exists and no switch is pending. It sets the pending and loading flags, then
 * calls the action with the item's profile. On failure it reports to the session. Only a
 * non-cancellation error also clears the item, turns autoplay off and drops the pending flag.
 */
package app.profile

import com.zenvaria.tv.data.model.Profile
import java.util.concurrent.CancellationException
import u.b_2

class AutoPlayLambda(
    val action: suspend (Profile) -> Unit,
    val session: ProfileSelectionViewModel,
    val delayMs: b_2,
    val stateFlow: q0.u0_2<ProfilesUiState>,
    val enabledFlow: q0.u0_2<Boolean>,
    val itemFlow: q0.u0_2<ProfileTransitionVisual?>,
    val flagFlow: q0.u0_2<Boolean>,
    val loadingFlow: q0.u0_2<Boolean>,
) {
    suspend operator fun invoke(scope: wg.a0_2) {
        val s = stateFlow.value
        val currentAutoplay = enabledFlow.value
        val item = itemFlow.value
        val pending = flagFlow.value
        if (s.isReady && 
            currentAutoplay && 
            item != null && 
            !s.isLocked && 
            !pending
        ) {
            // An item with no profile ends the call before any flag is set.
            val profile = item.profile ?: return
            // The pending flag is set before the action runs, so a repeat call sees it and does
            // nothing.
            flagFlow.value = true
            loadingFlow.value = true
            try {
                action.invoke(profile)
            } catch (cancelled: CancellationException) {
                loadingFlow.value = false
                session.onSwitchFailed(fatal = false)
                throw cancelled
            } catch (e: Exception) {
                loadingFlow.value = false
                session.onSwitchFailed(fatal = true)
                delayMs.e(0f)
                itemFlow.value = null
                enabledFlow.value = false
                flagFlow.value = false
            }
        }
    }
}
