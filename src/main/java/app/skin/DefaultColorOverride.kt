package app.skin

import androidx.compose.ui.graphics.Color

/**
 * The default of SkinDefaults.colorSchemeLocal: no colour override (null), so resolveColor
 * answers the caller's own colour. It is [NullSupplier], the shared lambda that returns null,
 * typed as the local's factory.
 */
@Suppress("UNCHECKED_CAST")
val DefaultColorOverride: () -> Color? = NullSupplier.INSTANCE as () -> Color?
