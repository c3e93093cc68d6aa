/*
 * Publishes the update flow's current UpdateState through a read-only StateFlow and remembers the
 * last AppUpdate seen, filling it into loading and failure states that arrive without one. Every
 * failure state set here is also sent to the optional reporter.
 */
package app.update

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class UpdateStateManager(private val reporter: UpdateReporter?) {
    private val stateFlow = MutableStateFlow<UpdateState>(IDLE)
    val state: StateFlow<UpdateState> = stateFlow.asStateFlow()

    private var currentUpdate: AppUpdate? = null
    private var lastStage: String? = null

    /**
     * Switches to available only when the state is downloading an equal update; otherwise nothing
     * changes.
     */
    fun markAvailable(update: AppUpdate) {
        val current = stateFlow.value
        if (current is DownloadingState && current.update == update) {
            setState(UpdateAvailable(update))
        }
    }

    fun setState(newState: UpdateState) {
        val finalState = when (newState) {
            is UpdateAvailable -> {
                currentUpdate = newState.update
                newState
            }
            is DownloadingState -> {
                currentUpdate = newState.update
                newState
            }
            is ReadyToInstallState -> {
                currentUpdate = newState.update
                newState
            }
            is SourceLoadingEvent -> {
                val update = newState.update ?: currentUpdate
                if (update != null) {
                    currentUpdate = update
                    SourceLoadingEvent(update)
                } else {
                    newState
                }
            }
            is UpdateFailure -> {
                val update = newState.update ?: currentUpdate
                if (update != null) {
                    // Unlike the other branches, a failure does not replace the remembered update.
                    UpdateFailure(newState.message, update)
                } else {
                    newState
                }
            }
            else -> newState
        }

        stateFlow.value = finalState

        if (finalState is UpdateFailure) {
            // The stage is always pre_install, and a failure with no update reports version 0.
            reporter?.reportFailure(
                versionCode = finalState.update?.versionCode ?: 0L,
                rawMessage = finalState.message,
                stage = "pre_install"
            )
        }
    }

    /**
     * Clearing the remembered update stops a later failure or loading event without one from being
     * filled in.
     */
    fun reset() {
        currentUpdate = null
        stateFlow.value = IDLE
    }
}
