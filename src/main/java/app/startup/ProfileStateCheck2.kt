/*
 * Tests whether a launch state is DefaultProfileState, for use as a flow predicate.
 */
package app.startup

import app.sync3.DefaultProfileState
import app.sync3.LaunchState

class ProfileStateCheck2 {
    operator fun invoke(state: LaunchState): Boolean {
        return state == DefaultProfileState
    }
}
