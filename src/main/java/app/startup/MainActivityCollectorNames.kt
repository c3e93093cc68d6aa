package app.startup

import androidx.compose.runtime.MutableIntState

/*
 * The values MainActivityCollector reads and writes under its own names.
 */

/**
 * The start's outcome when it cannot go on: MainActivityCollector stores it in the activity's
 * startupState when the device identity is not ready (nothing was loaded).
 */
data object EmptyResult

/**
 * The players still active on the shared counter (app.playback2.DefaultSeekStep; QueueDrainTask
 * counts it down as each one is disposed): MainActivityCollector waits for none before it asks for
 * the launcher channel.
 */
internal fun MutableIntState.pendingCount(): Int = intValue
