/*
 * True only for DefaultProfileState, the state the collector treats as start-update.
 */
package app.startup

import app.sync3.DefaultProfileState
import app.sync3.LaunchState

fun stateMatchCheck(value: LaunchState): Boolean = value == DefaultProfileState
