package app.compose

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit

/**
 * Java call sites of the Compose inline classes [Dp], [Offset] and [TextUnit] (what
 * [ColorValues] is for Color). Java holds a Dp as its float, an Offset and a TextUnit as their
 * packed long, and cannot call the classes' members itself: in ui-unit / ui-geometry 1.12.1 they
 * are compiled under mangled names (`equals-impl0`, `hashCode-impl`, `toString-impl`, `box-impl`)
 * and the constructors are synthetic. The decompiled Java callers named them under their shrunk
 * names (`Dp.c(a, b)`, `Dp.d(dp)`, `new Dp(f)`, `dp.compareTo(other)`, `Offset.b/f/j`, `TextUnit.a/d/e`, and the stand-in
 * `Dimension.isEqual/format` for Dp in DialogSizing); they go through these functions, which call
 * the library as Kotlin does. Kotlin callers use the classes directly. Size and DpSize have no Java
 * caller in the tree, so they have no object here.
 */
object DpValues {
    /** The boxed [Dp] of a float (Dp.box-impl), typed `Dp?` so that Java gets the box; never null. */
    @JvmStatic
    @JvmName("box")
    fun box(value: Float): Dp? = Dp(value)

    /**
     * `a.compareTo(b)` for two boxed Dp values (Dp.compareTo-0680j_4: javac finds no compareTo(Dp)
     * on the box). Both are non-null boxes from [box].
     */
    @JvmStatic
    @JvmName("compareTo")
    fun compareTo(a: Dp?, b: Dp?): Int = a!!.compareTo(b!!)

    /** `a == b` for two Dp values (Dp.equals-impl0). */
    @JvmStatic
    fun equals(a: Float, b: Float): Boolean = Dp(a) == Dp(b)

    /** The Dp's text, e.g. `12.0.dp` (Dp.toString-impl). */
    @JvmStatic
    fun toString(value: Float): String = Dp(value).toString()
}

/** [Offset] members for Java, which holds an Offset as its packed long ([Offset.packedValue]). */
object OffsetValues {
    /** `a == b` for two packed offsets (Offset.equals-impl0). */
    @JvmStatic
    fun equals(a: Long, b: Long): Boolean = Offset(a) == Offset(b)

    /** The offset's hash (Offset.hashCode-impl). */
    @JvmStatic
    fun hashCode(offset: Long): Int = Offset(offset).hashCode()

    /** The offset's text, `Offset(x, y)` (Offset.toString-impl). */
    @JvmStatic
    fun toString(offset: Long): String = Offset(offset).toString()
}

/**
 * [TextUnit] members for Java, which holds a TextUnit as its packed long. TextUnit's constructor
 * from the packed long is internal to ui-unit, so the box is made by the class's own public static
 * `box-impl(long)` (what Kotlin calls when it boxes a TextUnit), looked up once.
 */
object TextUnitValues {
    private val boxImpl = TextUnit::class.java.getMethod("box-impl", java.lang.Long.TYPE)

    private fun box(packed: Long): TextUnit = boxImpl.invoke(null, packed) as TextUnit

    /** `a == b` for two packed text units (TextUnit.equals-impl0). */
    @JvmStatic
    fun equals(a: Long, b: Long): Boolean = box(a) == box(b)

    /** The text unit's hash (TextUnit.hashCode-impl). */
    @JvmStatic
    fun hashCode(unit: Long): Int = box(unit).hashCode()

    /** The text unit's text, e.g. `16.0.sp` (TextUnit.toString-impl). */
    @JvmStatic
    fun toString(unit: Long): String = box(unit).toString()
}
