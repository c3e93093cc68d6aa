package com.zenvaria.tv.data.repository

import androidx.compose.runtime.Composer
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Path

/**
 * Shared helpers the callers use for three recurring shapes: closing one remember group and
 * opening the next, building toString texts and keys from alternating texts and values, and
 * folding one field into a data-class hash.
 */
object RepositoryHelpers {

    // --- Composer groups: end the open group, start the next one, read its remembered slot ---

    /**
     * Ends the group that is open (a node group when [isNode], else a replace group), starts the
     * replace group [key] and returns the value remembered there, or [Composer.Empty] the first
     * time. Callers store a new value with updateRememberedValue and end the group themselves.
     */
    @JvmStatic
    fun configureAndGet(key: Int, composer: Composer, isNode: Boolean): Any? {
        if (isNode) composer.endNode() else composer.endReplaceGroup()
        composer.startReplaceGroup(key)
        return composer.rememberedValue()
    }

    @JvmStatic
    fun startNextGroup(key: Int, composer: Composer, isNode: Boolean): Any? = configureAndGet(key, composer, isNode)

    @JvmStatic
    fun switchGroup(key: Int, composer: Composer, isNode: Boolean): Any? = configureAndGet(key, composer, isNode)

    @JvmStatic
    fun nextRememberedValue(key: Int, composer: Composer, isNode: Boolean): Any? = configureAndGet(key, composer, isNode)

    @JvmStatic
    fun replaceGroupValue(key: Int, composer: Composer, isNode: Boolean): Any? = configureAndGet(key, composer, isNode)

    @JvmStatic
    fun rememberInGroup(key: Int, composer: Composer, isNode: Boolean): Any? = configureAndGet(key, composer, isNode)

    // --- Hash folding: (hash + field) * multiplier, a null field counting 0 ---

    /** Adds [value]'s hash to [hash] and multiplies by [multiplier] (31, or 31^n to skip constant fields). */
    @JvmStatic
    fun hashWithObject(hash: Int, multiplier: Int, value: Any?): Int = (hash + (value?.hashCode() ?: 0)) * multiplier

    @JvmStatic
    fun hashWithString(hash: Int, multiplier: Int, value: String?): Int = (hash + (value?.hashCode() ?: 0)) * multiplier

    // --- Texts: StringBuilder appends ---

    /** Appends [first] and [second] to [sb] and returns the whole text. */
    @JvmStatic
    fun appendTwoStrings(sb: StringBuilder, first: String?, second: String?): String =
        sb.append(first).append(second).toString()

    /** Appends [value] and [end] to [sb] and returns the whole text. */
    @JvmStatic
    fun appendIntAndChar(sb: StringBuilder, value: Int, end: Char): String =
        sb.append(value).append(end).toString()

    /** [prefix] + [first] + [middle] + [second] + [suffix], left open for further appends. */
    @JvmStatic
    fun buildWithParts(first: Any?, prefix: String?, middle: String?, suffix: String?, second: Any?): StringBuilder =
        StringBuilder().append(prefix).append(first).append(middle).append(second).append(suffix)

    @JvmStatic
    fun joinIntsToBuilder(first: Any?, prefix: String?, middle: String?, suffix: String?, second: Any?): StringBuilder =
        buildWithParts(first, prefix, middle, suffix, second)

    /** The same text as [buildWithParts], finished. */
    @JvmStatic
    fun joinWithIntsAndStrings(first: Any?, prefix: String?, middle: String?, suffix: String?, second: Any?): String =
        buildWithParts(first, prefix, middle, suffix, second).toString()

    /** Appends [first], [middle], [second] and [suffix] to [sb]. */
    @JvmStatic
    fun appendAllParts(sb: StringBuilder, first: Any?, middle: String?, second: Any?, suffix: String?) {
        sb.append(first).append(middle).append(second).append(suffix)
    }

    /** [prefix] + [first] + [separator] + [second]: "mob_cast_12_3", "T1E4". */
    @JvmStatic
    fun joinWithInts(first: Any?, prefix: String?, separator: String?, second: Any?): String =
        StringBuilder().append(prefix).append(first).append(separator).append(second).toString()

    @JvmStatic
    fun episodeCode(season: Any?, seasonMark: String?, episodeMark: String?, episode: Any?): String =
        joinWithInts(season, seasonMark, episodeMark, episode)

    /** [first] + [separator] + [second]: the "id_type" keys and "base:index" keys. */
    @JvmStatic
    fun concatWithValue(first: Any?, second: Any?, separator: String?): String =
        StringBuilder().append(first).append(separator).append(second).toString()

    @JvmStatic
    fun appendAllParts(first: Any?, second: Any?, separator: String?): String = concatWithValue(first, second, separator)

    @JvmStatic
    fun mediaKey(first: Any?, second: Any?, separator: String?): String = concatWithValue(first, second, separator)

    @JvmStatic
    fun writeConcurrentMapValue(first: Any?, second: Any?, separator: String?): String = concatWithValue(first, second, separator)

    @JvmStatic
    fun concatWithType(first: Any?, second: Any?, separator: String?): String = concatWithValue(first, second, separator)

    @JvmStatic
    fun joinStringIntString(first: Any?, second: Any?, separator: String?): String = concatWithValue(first, second, separator)

    /** The parts in order, a null part written "null" as StringBuilder does. */
    @JvmStatic
    fun concat(vararg parts: String?): String {
        val sb = StringBuilder()
        for (part in parts) sb.append(part)
        return sb.toString()
    }

    @JvmStatic
    fun joinFourStrings(a: String?, b: String?, c: String?, d: String?): String = concat(a, b, c, d)

    @JvmStatic
    fun joinFiveStrings(a: String?, b: String?, c: String?, d: String?, e: String?): String = concat(a, b, c, d, e)

    // --- Paths ---

    /** Adds all of [source] to [target] at offset zero (a copy of an outline's path). */
    @JvmStatic
    fun addPathAtOffset(target: Path, source: Path) {
        target.addPath(source, Offset.Zero)
    }
}
