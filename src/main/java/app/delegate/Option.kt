/*
 * Wraps one DpadAction as a navigation entry; data-class equality lets focusHome find it by value.
 */
package app.delegate

import app.playback3.DpadAction

data class Option(val item: DpadAction) : NavEntry
