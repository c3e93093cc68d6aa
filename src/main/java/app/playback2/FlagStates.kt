package app.playback2

import androidx.compose.runtime.MutableState

/** The current value of a Boolean flag state (PlaybackWatchdog reads the overlay flag through it). */
internal fun isFlagSet(state: MutableState<Boolean>): Boolean = state.value
