/*
 * Holds one border for each interaction state of a clickable surface.
 */
package app.tv.data

import androidx.tv.material3.Border

data class ClickableSurfaceBorder(
    val border: Border,
    val focusedBorder: Border,
    val pressedBorder: Border,
    val disabledBorder: Border,
    val focusedDisabledBorder: Border
)
