/*
 * Gathers stateless inline helpers that work only on their arguments: Compose composer calls,
 * StringBuilder and string joining, locale-aware case changes, step-wise hash mixing, and mapping
 * HTTP method names to the codes 1 to 16.
 */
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

    inline fun addTrimmed(text: String, list: java.util.ArrayList<String>) {
        list.add(text.trim())
    }

    @JvmStatic
    inline fun appendFour(builder: StringBuilder, number: Int, first: String, second: String, third: String) {
        builder.append(number)
        builder.append(first)
        builder.append(second)
        builder.append(third)
    }

    inline fun putBooleans(composer: androidx.compose.runtime.Composer, firstIsNode: Boolean, secondIsNode: Boolean, thirdIsNode: Boolean, fourthIsNode: Boolean) {
        // The four flags are handled in argument order, with one end call each. True closes a node
        // and false closes a replace group, so firstIsNode decides the first group ended.
        if (firstIsNode) composer.endNode() else composer.endReplaceGroup()
        if (secondIsNode) composer.endNode() else composer.endReplaceGroup()
        if (thirdIsNode) composer.endNode() else composer.endReplaceGroup()
        if (fourthIsNode) composer.endNode() else composer.endReplaceGroup()
    }

    inline fun digestBytes(text: String, charset: Charset, input: String, digest: MessageDigest, dp: String): ByteArray {
        // MessageDigest.digest finishes the hash and resets digest, so one instance can serve
        // repeated calls. The bytes depend on charset, so UTF-8 and UTF-16 give different digests
        // for the same text.
        return digest.digest(text.toByteArray(charset))
    }

    inline fun toUpperCaseLocale(format: Locale, subkey: String, text: String, locale: Locale, name: String): String {
        // Only locale drives the conversion, so language rules follow it; for example, "i" becomes
        // "İ" under a Turkish locale.
        return text.uppercase(locale)
    }

    inline fun parseMethod(methodString: String?): Int {
        // Matching is exact and case-sensitive, so "get" is rejected. A null name gives
        // NullPointerException and an unknown name gives IllegalArgumentException.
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
    inline fun toPixelInt(offset: Float, density: androidx.compose.ui.unit.Density): Int {
        // Converts dp to pixels with the given density; for example, 2.5 at density 2 gives 5.0 px
        // and returns 5.
        val offsetPx = with(density) { androidx.compose.ui.unit.Dp(offset).toPx() }
        // An infinite offset maps to Integer.MAX_VALUE instead of being passed to roundToInt.
        if (offsetPx.isInfinite()) {
            return Integer.MAX_VALUE
        }
        // roundToInt rounds halves up, so 4.5 px gives 5. A NaN value throws
        // IllegalArgumentException here.
        return offsetPx.roundToInt()
    }

    inline fun parseMethodOrDefault(methodString: String?): Int {
        // Null and unknown names both map to 0, and parseMethod's codes start at 1, so 0 never
        // collides with a real code. For example, "PATCH" gives 9 and "patch" gives 0.
        if (methodString == null) return 0
        return try {
            parseMethod(methodString)
        } catch (e: IllegalArgumentException) {
            0
        }
    }

    inline fun normalizeCode(base: Int): Int {
        // Codes 1 to 4 pass through unchanged. Any other value, such as 0 or 5, throws
        // NullPointerException instead of returning.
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
     * hash 3 and multiplier 31 give 93.
     */
    @JvmStatic
    inline fun hashFloat(value: Float, hash: Int, multiplier: Int): Int {
        return (value.toBits() + hash) * multiplier
    }

    inline fun hashSet(hash: Int, multiplier: Int, set: Set<*>): Int {
        // Uses the same step as hashFloat, with the set's hashCode in place of the float bits. An
        // empty set hashes to 0, so hash 3 and multiplier 31 give 93.
        return (set.hashCode() + hash) * multiplier
    }

    inline fun hashObject(hash: Int, multiplier: Int, noinline function: kotlin.Function1<*, *>): Int {
        return (function.hashCode() + hash) * multiplier
    }

    inline fun prefixWith(number: Int, suffix: String): String {
        return number.toString() + suffix
    }

    @JvmStatic
    inline fun appendPair(number: Int, text: String, builder: StringBuilder): String {
        // The returned string is the whole builder, including earlier content. A builder holding
        // "x", given 5 and "a", returns "x5a" and keeps that text.
        builder.append(number)
        builder.append(text)
        return builder.toString()
    }

    inline fun formatLongPair(value: Long, prefix: String, suffix: String): String {
        return StringBuilder(prefix).append(value).append(suffix).toString()
    }

    inline fun concatFive(first: String, second: String, third: String, fourth: String, fifth: String): String {
        return first + second + third + fourth + fifth
    }

    inline fun appendFloatChar(builder: StringBuilder, value: Float, suffix: Char): String {
        builder.append(value)
        builder.append(suffix)
        return builder.toString()
    }

    inline fun appendAllAndGet(builder: StringBuilder, number: Int, first: String, second: String, third: String): String {
        builder.append(number)
        builder.append(first)
        builder.append(second)
        builder.append(third)
        return builder.toString()
    }

    inline fun appendStringChar(builder: StringBuilder, text: String, suffix: Char): String {
        builder.append(text)
        builder.append(suffix)
        return builder.toString()
    }

    inline fun toLowerCaseLocale(format: Locale, subkey: String, text: String, locale: Locale, name: String): String {
        return text.lowercase(locale)
    }

    inline fun applyTrimmed(pattern: kotlin.text.Regex, input: String, replacement: String): String {
        // Trimming runs after replacement, so spaces the replacement leaves at either end are
        // removed. Pattern x applied to "x a x" with " " gives "a".
        return pattern.replace(input, replacement).trim()
    }

    inline fun newBuilder(name: String, input: String): StringBuilder {
        return StringBuilder()
    }

    @JvmStatic
    inline fun concatBuilder(first: String, second: String, third: String, fourth: String, fifth: String): StringBuilder {
        return StringBuilder(first).append(second).append(third).append(fourth).append(fifth)
    }
}
