/*
 * Reports whether the given launch state equals DefaultProfileState.
 */
package app.startup

import app.sync3.DefaultProfileState
import app.sync3.LaunchState

class ProfileStateCheck(val backup: LaunchState) {
    operator fun invoke(): Boolean {
        return backup == DefaultProfileState
    }
}
