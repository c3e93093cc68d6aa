/*
 * Predicate that converts an event's key code and tests it with isHighContrastColor.
 */
package app.home

import app.playback.isHighContrastColor

internal object KeyEventHandler : (q1.c_2) -> Boolean {
    override fun invoke(event: q1.c_2): Boolean = isHighContrastColor(ng.a_2.c(event.a.keyCode))
}
