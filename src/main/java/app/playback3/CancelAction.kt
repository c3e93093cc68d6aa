/*
 * Invoking it with kind 0 stops the owner's trial; any other kind cancels and clears the trial
 * job, then clears trial state and preferences only if a state was set.
 */
package app.playback3

import app.core.DeviceModeTrialManager

class CancelAction(
    val kind: Int,
    val owner: DeviceModeTrialManager
) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0 -> owner.stopTrial()
            else -> {
                owner.trialJob?.cancel()
                owner.trialJob = null
                if (owner.trialState.value != null) {
                    owner.trialState.value = null
                    owner.preferencesHolder.clear()
                }
            }
        }
    }
}
