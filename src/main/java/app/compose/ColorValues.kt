package app.compose

import androidx.compose.ui.graphics.Color

/**
 * Java call site of the Compose [Color] inline class. Java holds a colour as its packed long
 * ([Color.value]) and cannot call the class's members itself: in ui-graphics 1.12.1 they are
 * compiled under mangled names (`copy-wmQWz5c`, `equals-impl0`, `toString-impl`, `box-impl`) and
 * the constructor is synthetic. The decompiled Java callers named them under their shrunk names
 * (`Color.c(alpha, color)`, `Color.d(a, b)`, `Color.j(color)`, `new Color(color)`, the constant
 * `Color.b`); they go through
 * these functions, which call the library as Kotlin does. Kotlin callers use [Color] directly.
 */
object ColorValues {
    /**
     * Color.Black, packed (`Color.b` in the decompiled Java: the fill of the Material icon paths built in
     * WatchActionItems, as material-icons' materialPath fills with SolidColor(Color.Black)).
     */
    @JvmField
    val Black: Long = Color.Black.value.toLong()

    /** `color.copy(alpha = alpha)`: the same colour with another alpha. */
    @JvmStatic
    fun copy(alpha: Float, color: Long): Long = Color(color.toULong()).copy(alpha = alpha).value.toLong()

    /**
     * The boxed [Color] of a packed colour, as a `List<Color>` or `Color[]` holds it (Color.box-impl).
     * Typed `Color?` so that Kotlin hands Java the box, not the packed long; it is never null.
     */
    @JvmStatic
    @JvmName("box")
    fun box(color: Long): Color? = Color(color.toULong())

    /** `a == b` for two packed colours (Color.equals-impl0). */
    @JvmStatic
    fun equals(a: Long, b: Long): Boolean = Color(a.toULong()) == Color(b.toULong())

    /** The colour's text, `Color(r, g, b, a, colorSpace)` (Color.toString-impl). */
    @JvmStatic
    fun toString(color: Long): String = Color(color.toULong()).toString()
}
