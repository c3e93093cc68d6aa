// STAND-IN for androidx.tv:tv-material3's Border, which the Maven registry here does not serve (see
// README.md, "Stand-ins"). Written from its callers: a stroke (androidx.compose.foundation's
// BorderStroke, which holds the width and brush) and, optionally, the shape it is drawn in. Button
// and Surface here draw it with Modifier.border (compose foundation).
package androidx.tv.material3

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape

/**
 * A border: [border] is the stroke; [shape] the outline it follows, or null to follow the shape
 * of the component it is drawn around.
 */
class Border(val border: BorderStroke, val shape: Shape? = null)

/** Draws [border] (if any) around this element, in its own shape or else [componentShape]. */
internal fun Modifier.tvBorder(border: Border?, componentShape: Shape): Modifier =
    if (border == null) this else this.border(border.border, border.shape ?: componentShape)
