package app.tv.data

import androidx.tv.material3.Border as CastSessionHolder

/**
 * Holds one border per surface state. All five must be supplied because none falls back to
 * another.
 */
data class ClickableSurfaceBorder(
    val border: CastSessionHolder,
    val focusedBorder: CastSessionHolder,
    val pressedBorder: CastSessionHolder,
    val disabledBorder: CastSessionHolder,
    val focusedDisabledBorder: CastSessionHolder
)
