package app.database

import java.nio.charset.Charset
import java.security.MessageDigest
import java.util.Locale

import kotlin.math.roundToInt
import androidx.compose.ui.geometry.Size
object DatabaseUtils {

    inline fun <T> bindArgs(key: Int, composer: androidx.compose.runtime.Composer, index: Int, noinline factory: T.(Int) -> Unit) {
        composer.updateRememberedValue(key)
        composer.apply(index, factory)
    }

    inline fun bindSequence(key: Int, lambda: androidx.compose.runtime.internal.ComposableLambda, wrapper: androidx.compose.runtime.SkippableUpdater<*>, composer: androidx.compose.runtime.Composer, index: Int) {
        lambda.invoke(wrapper, composer, key)
        composer.startReplaceGroup(index)
    }

    inline fun addTrimmed(ctx: String, set: java.util.ArrayList<String>) {
        set.add(ctx.trim().toString())
    }

    @JvmStatic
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

    @JvmStatic
    inline fun toPixelInt(offset: Float, alignment: androidx.compose.ui.unit.Density): Int {
        val offsetPx = with(alignment) { androidx.compose.ui.unit.Dp(offset).toPx() }
        // An infinite offset maps to Integer.MAX_VALUE instead of being passed to roundToInt.
        if (offsetPx.isInfinite()) {
            return Integer.MAX_VALUE
        }
        return offsetPx.roundToInt()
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
    @JvmStatic
    inline fun hashFloat(value: Float, payload: Int, lineWidth: Int): Int {
        return (value.toBits() + payload) * lineWidth
    }

    inline fun hashSet(processingGraph: Int, splittingGraph: Int, condition: Set<*>): Int {
        return (condition.hashCode() + processingGraph) * splittingGraph
    }

    inline fun hashObject(fill: Int, strokeWidth: Int, noinline interpolator: kotlin.Function1<*, *>): Int {
        return (interpolator.hashCode() + fill) * strokeWidth
    }

    inline fun prefixWith(text: Int, batchText: String): String {
        return text.toString() + batchText
    }

    @JvmStatic
    inline fun appendPair(remove: Int, digits: String, n: StringBuilder): String {
        n.append(remove)
        n.append(digits)
        return n.toString()
    }

    inline fun formatLongPair(value: Long, target: String, content: String): String {
        return StringBuilder(target).append(value).append(content).toString()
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
        return pattern.replace(n, format).trim().toString()
    }

    inline fun newBuilder(name: String, input: String): StringBuilder {
        return StringBuilder()
    }

    @JvmStatic
    inline fun concatBuilder(name: String, linked: String, batchText: String, input: String, modifiers: String): StringBuilder {
        return StringBuilder(name).append(linked).append(batchText).append(input).append(modifiers)
    }
}
