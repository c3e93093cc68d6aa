package app.startup

import app.sync3.DefaultProfileState
import app.sync3.LaunchState
import kotlin.coroutines.Continuation

/**
 * The predicate networkSetupJob hands DeviceIdentityStore.stateView.first, built as (2, null):
 * [arity] is the suspend lambda's arity (the state and the continuation) and it captures nothing.
 * It holds once the device identity is ready, the same equality test as stateMatchChecker and
 * SyncOnStartupCoroutine, so the DNS choice is applied only after that.
 */
internal class StatePredicate(
    private val arity: Int,
    completion: Continuation<*>?,
) : suspend (LaunchState) -> Boolean {
    override suspend fun invoke(state: LaunchState): Boolean = state == DefaultProfileState
}
