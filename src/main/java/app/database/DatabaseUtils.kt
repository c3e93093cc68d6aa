package app.database

import java.nio.charset.Charset
import java.security.MessageDigest
import java.util.Locale

import kotlin.math.roundToInt
import androidx.compose.ui.geometry.Size
object DatabaseUtils {

    inline fun bindArgs(key: Int, composer: androidx.compose.runtime.Composer, index: Int, factory: x1.h) {
        composer.updateRememberedValue(key)
        composer.apply(index, factory)
    }

    inline fun bindSequence(key: Int, lambda: androidx.compose.runtime.internal.ComposableLambda, wrapper: androidx.compose.runtime.SkippableUpdater, composer: androidx.compose.runtime.Composer, index: Int) {
        lambda.invoke(wrapper, composer, key)
        composer.startReplaceGroup(index)
    }

    inline fun addTrimmed(ctx: String, set: java.util.ArrayList<String>) {
        set.add(ctx.trim().toString())
    }

    inline fun appendFour(append: StringBuilder, normalize: Int, digest: String, down: String, pad: String) {
        append.append(normalize)
        append.append(digest)
        append.append(down)
        append.append(pad)
    }

    inline fun putBooleans(composer: androidx.compose.runtime.Composer, z: Boolean, z1: Boolean, z2: Boolean, z3: Boolean) {
        if (z) composer.endNode() else composer.endReplaceGroup()
        if (z1) composer.endNode() else composer.endReplaceGroup()
        if (z2) composer.endNode() else composer.endReplaceGroup()
        if (z3) composer.endNode() else composer.endReplaceGroup()
    }

    inline fun digestBytes(name: String, decode: Charset, input: String, digest: MessageDigest, dp: String): ByteArray {
        return digest.digest(name.toByteArray(decode))
    }

    inline fun toUpperCaseLocale(format: Locale, subkey: String, key: String, decode: Locale, name: String): String {
        return key.uppercase(decode)
    }

    inline fun validateInts(k: Int, appendDouble: Int, n: Int, m: Int, x: Int) {
        w4.i0_2.M(k)
        w4.i0_2.M(appendDouble)
        w4.i0_2.M(n)
        w4.i0_2.M(m)
        w4.i0_2.M(x)
    }

    /**
     * Names must match exactly and are case-sensitive: "GET" gives 1, but "get" throws
     * IllegalArgumentException. A null name throws NullPointerException.
     */
    inline fun parseMethod(methodString: String?): Int {
        if (methodString == null) throw NullPointerException("Name is null")
        return when (methodString) {
            "GET" -> 1
            "PUT" -> 2
            "POST" -> 3
            "DELETE" -> 4
            "HEAD" -> 5
            "OPTIONS" -> 6
            "TRACE" -> 7
            "CONNECT" -> 8
            "PATCH" -> 9
            "PROPFIND" -> 10
            "PROPPATCH" -> 11
            "MKCOL" -> 12
            "MOVE" -> 13
            "COPY" -> 14
            "LOCK" -> 15
            "UNLOCK" -> 16
            else -> throw IllegalArgumentException("No enum constant fi.iki.elonen.NanoHTTPD.Method.$methodString")
        }
    }

    /**
     * If both are q2.b_2, the result keeps next.a and takes its width from next.b, or from
     * remaining.c() when that is NaN. If only one is q2.b_2, that one wins. Otherwise next.g
     * combines the two.
     */
    inline fun resolveLength(remaining: androidx.compose.ui.text.style.TextForegroundStyle, next: androidx.compose.ui.text.style.TextForegroundStyle): androidx.compose.ui.text.style.TextForegroundStyle {
        return if (next is androidx.compose.ui.text.style.BrushStyle && remaining is androidx.compose.ui.text.style.BrushStyle) {
            val specified = next.alpha
            val width = if (specified.isNaN()) remaining.alpha else specified
            androidx.compose.ui.text.style.BrushStyle(next.value, width)
        } else if (next is androidx.compose.ui.text.style.BrushStyle && remaining !is androidx.compose.ui.text.style.BrushStyle) {
            next
        } else if (next !is androidx.compose.ui.text.style.BrushStyle && remaining is androidx.compose.ui.text.style.BrushStyle) {
            remaining
        } else {
            next.takeOrElse({ remaining })
        }
    }

    inline fun toPixelInt(offset: Float, alignment: androidx.compose.ui.unit.Density): Int {
        val offsetPx = alignment.x(offset)
        // An infinite offset maps to Integer.MAX_VALUE instead of being passed to ng.a_2.q0.
        if (offsetPx.isInfinite()) {
            return Integer.MAX_VALUE
        }
        return offsetPx.roundToInt()
    }

    inline fun spToPx(size: Long, alignment: androidx.compose.ui.unit.Density): Float {
        // Only sizes whose androidx.compose.ui.unit.TextUnit.b unit equals 0x100000000L are accepted. The error message calls
        // that unit Sp.
        if (!androidx.compose.ui.unit.TextUnitType.a(androidx.compose.ui.unit.TextUnit.b(size), 0x100000000L)) {
            throw IllegalStateException("Only Sp can convert to Px")
        }
        val fontScale = alignment.n()
        // Scales below 1.03 (NaN included), or a true r2.h.a flag, scale linearly: 14 at scale 2.0
        // gives 28. Above that, the s2.b_2.a converter is used when one exists.
        if (!(fontScale >= 1.03f) || (r2.h.a.value as Boolean)) {
            return alignment.n() * androidx.compose.ui.unit.TextUnit.c(size)
        }
        val nonLinearScaleFactor = androidx.compose.ui.unit.fontscaling.FontScaleConverterFactory.forScale(alignment.n())
        val value = androidx.compose.ui.unit.TextUnit.c(size)
        if (nonLinearScaleFactor != null) {
            return nonLinearScaleFactor.b(value)
        }
        return alignment.n() * value
    }

    inline fun toSizeFromDensity(size: Long, alignment: androidx.compose.ui.unit.Density): Long {
        // androidx.compose.ui.geometry.Size.c is not converted and maps directly to androidx.compose.ui.unit.DpSize.c.
        if (size != androidx.compose.ui.geometry.Size.Unspecified) {
            val width = alignment.k0(size.width)
            val height = alignment.k0(size.height)
            return q1.d_2.b(width, height)
        }
        return androidx.compose.ui.unit.DpSize.Unspecified
    }

    inline fun spToPxFloat(size: Long, alignment: androidx.compose.ui.unit.Density): Float {
        if (!androidx.compose.ui.unit.TextUnitType.a(androidx.compose.ui.unit.TextUnit.b(size), 0x100000000L)) {
            throw IllegalStateException("Only Sp can convert to Px")
        }
        val spValue = alignment.C(size)
        return alignment.x(spValue)
    }

    inline fun toSizeFromPx(size: Long, alignment: androidx.compose.ui.unit.Density): Long {
        // androidx.compose.ui.unit.DpSize.c is not converted and maps directly to androidx.compose.ui.geometry.Size.c.
        if (size != androidx.compose.ui.unit.DpSize.Unspecified) {
            val width = alignment.x(androidx.compose.ui.unit.DpSize.b(size))
            val height = alignment.x(androidx.compose.ui.unit.DpSize.a(size))
            return Size(width, height)
        }
        return androidx.compose.ui.geometry.Size.Unspecified
    }

    inline fun pxToSize(graphicsLayer: Float, density: androidx.compose.ui.unit.Density): Long {
        // This is the reverse of spToPx. Linearly, 28 px at scale 2.0 gives 14 tagged
        // 0x100000000L.
        if (!(density.n() >= 1.03f) || (r2.h.a.value as Boolean)) {
            return androidx.compose.ui.unit.TextUnit(graphicsLayer / density.n(), androidx.compose.ui.unit.TextUnitType.Sp)
        }
        val nonLinearScaleFactor = androidx.compose.ui.unit.fontscaling.FontScaleConverterFactory.forScale(density.n())
        val calculatedSize = if (nonLinearScaleFactor != null) {
            nonLinearScaleFactor.a(graphicsLayer)
        } else {
            graphicsLayer / density.n()
        }
        return androidx.compose.ui.unit.TextUnit(calculatedSize, androidx.compose.ui.unit.TextUnitType.Sp)
    }

    /**
     * A null or unknown name gives 0 instead of throwing, so 0 means no recognised method.
     */
    inline fun parseMethodOrDefault(methodString: String?): Int {
        if (methodString == null) return 0
        return try {
            parseMethod(methodString)
        } catch (e: IllegalArgumentException) {
            0
        }
    }

    inline fun runOnMainDispatcher(scope: androidx.compose.ui.input.pointer.AwaitPointerEventScope, block: kotlin.coroutines.Continuation<Any?>): Any? = scope.awaitPointerEvent(androidx.compose.ui.input.pointer.PointerEventPass.Main, block)
    /**
     * Codes 1..4 come back unchanged. Any other value throws NullPointerException.
     */
    inline fun normalizeCode(base: Int): Int {
        return when (base) {
            1 -> 1
            2 -> 2
            3 -> 3
            4 -> 4
            else -> throw NullPointerException()
        }
    }

    /**
     * This is a hash step that wraps silently on Int overflow. For example, 0.0f has bits 0, so
     * payload 3 and lineWidth 31 give 93.
     */
    inline fun hashFloat(value: Float, payload: Int, lineWidth: Int): Int {
        return (value.toBits() + payload) * lineWidth
    }

    inline fun hashSet(processingGraph: Int, splittingGraph: Int, condition: Set<*>): Int {
        return (condition.hashCode() + processingGraph) * splittingGraph
    }

    inline fun hashObject(fill: Int, strokeWidth: Int, interpolator: kotlin.Function1<*, *>): Int {
        return (interpolator.hashCode() + fill) * strokeWidth
    }

    inline fun prefixWith(text: Int, batchText: String): String {
        return text.toString() + batchText
    }

    inline fun appendPair(remove: Int, digits: String, n: StringBuilder): String {
        n.append(remove)
        n.append(digits)
        return n.toString()
    }

    inline fun formatLongPair(value: Long, target: String, content: String): String {
        return StringBuilder(target).append(value).append(content).toString()
    }

    inline fun trimChecked(rawExtension: String, m: Any?): String {
        kotlin.throwOnFailure(m)
        return rawExtension.trim().toString()
    }

    inline fun concatFive(name: String, linked: String, batchText: String, input: String, modifiers: String): String {
        return name + linked + batchText + input + modifiers
    }

    inline fun appendFloatChar(append: StringBuilder, height: Float, s: Char): String {
        append.append(height)
        append.append(s)
        return append.toString()
    }

    inline fun appendAllAndGet(append: StringBuilder, fixedCapacity: Int, digits: String, exponent: String, depth: String): String {
        append.append(fixedCapacity)
        append.append(digits)
        append.append(exponent)
        append.append(depth)
        return append.toString()
    }

    inline fun appendStringChar(append: StringBuilder, height: String, s: Char): String {
        append.append(height)
        append.append(s)
        return append.toString()
    }

    inline fun toLowerCaseLocale(format: Locale, subkey: String, key: String, decode: Locale, name: String): String {
        return key.lowercase(decode)
    }

    inline fun applyTrimmed(pattern: kotlin.text.Regex, n: String, format: String): String {
        return pattern.g(n, format).trim().toString()
    }

    inline fun newBuilder(name: String, input: String): StringBuilder {
        return StringBuilder()
    }

    inline fun concatBuilder(name: String, linked: String, batchText: String, input: String, modifiers: String): StringBuilder {
        return StringBuilder(name).append(linked).append(batchText).append(input).append(modifiers)
    }

    inline fun checkNonNegative(width: Int, x: Int, y: Int, r: Int, b: Int) {
        ng.a_2.c(width)
        ng.a_2.c(x)
        ng.a_2.c(y)
        ng.a_2.c(r)
        ng.a_2.c(b)
    }
}
