package app.startup

import app.sync3.DefaultProfileState
import app.sync3.LaunchState

/**
 * Checks whether the launch state is the default-profile state.
 */
suspend fun stateMatchChecker(value: LaunchState): Boolean =
    value == DefaultProfileState
