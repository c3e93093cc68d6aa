package app.startup

import app.sync3.DeviceIdentityStore
import kotlinx.coroutines.flow.first

/**
 * The start-up gate CacheCleanupJob waits on (at most two seconds) before it cleans up: the
 * device identity reaching its ready launch state, the state the other start-up jobs
 * (StartupSequence, DelayedWarmupJob) wait for with the same check. Guess: nothing in the tree
 * shows this class's body.
 */
internal class StartupGate {
    suspend operator fun invoke() {
        DeviceIdentityStore.stateView.first { RepoStateCheck()(it) }
    }
}
