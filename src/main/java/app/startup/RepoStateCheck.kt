/*
 * A predicate that accepts a launch state only when it equals DefaultProfileState.
 */
package app.startup

import app.sync3.DefaultProfileState
import app.sync3.LaunchState

internal class RepoStateCheck {
    operator fun invoke(state: LaunchState): Boolean {
        return state == DefaultProfileState
    }
}
