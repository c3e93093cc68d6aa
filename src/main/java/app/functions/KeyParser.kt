/*
 * Small top-level helpers: wrappers that chain StringBuilder appends, a lookup from JSON token
 * numbers to names, modifier composition, and functions that insert items into grid or content
 * pipelines. The string helpers either change the builder passed in, return a new String, or
 * return the builder itself for further appends. The pipeline starters put their item at position
 * 1 of the target queue, so the item lands after whatever is already at position 0.
 */
package app.functions

import androidx.lifecycle.c1_2
import androidx.lifecycle.f1_2
import app.grid.GridItem
import app.grid.GridPipeline
import app.grid.GridSpan
import app.grid.MappedValueLambda
import app.util2.AppHelpers
import com.zenvaria.tv.data.repository.JsonTransform
import com.zenvaria.tv.data.repository.ProfileManager
import com.zenvaria.tv.ui.screens.collections.CollectionsItemKeyMapper
import composables.ComposableLambda
import graphics.ColorConstants
import modifiers.CombinedModifier
import modifiers.Modifier
import modifiers.ModifierCompanion
import offsets.OffsetSource
import pipeline.ContentItem
import pipeline.ContentMapper
import pipeline.ContentPipeline
import preferences.MutablePreferences
import state.ComposerEmpty
import state.ComposerUtils
import viewmodel.CreationExtras
import java.nio.charset.Charset
import java.util.Collections
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONObject

fun appendStrings(builder: StringBuilder, first: String, second: String, third: String, fourth: String) {
    builder.append(first).append(second).append(third).append(fourth)
}

/**
 * Booleans are appended as the text "true" or "false", so (true, "/", false, ".") adds
 * "true/false.".
 */
fun appendFlags(builder: StringBuilder, firstFlag: Boolean, separator: String, secondFlag: Boolean, suffix: String) {
    builder.append(firstFlag).append(separator).append(secondFlag).append(suffix)
}

fun encodeBytes(charset: Charset, charsetLabel: String, text: String, encoding: Charset, bytesLabel: String): ByteArray {
    return text.toByteArray(encoding)
}

fun trimText(value: String, valueName: String, text: String): String {
    return text.trim()
}

/**
 * Maps token codes 1 to 10 to their names, for example 6 gives "STRING"; any other code gives the
 * four-letter string "null", not a Kotlin null.
 */
fun tokenTypeName(tokenType: Int): String = when (tokenType) {
    1 -> "BEGIN_ARRAY"
    2 -> "END_ARRAY"
    3 -> "BEGIN_OBJECT"
    4 -> "END_OBJECT"
    5 -> "NAME"
    6 -> "STRING"
    7 -> "NUMBER"
    8 -> "BOOLEAN"
    9 -> "NULL"
    10 -> "END_DOCUMENT"
    else -> "null"
}

fun obtainViewModel(emptyResult: f1_2, kind: kotlin.jvm.internal.f_2, extras: CreationExtras): c1_2 =
    emptyResult.C(AppHelpers.getJavaClass(kind), extras)

/**
 * When an offset is present, 100 is added to it, so 12.5 becomes 112.5; otherwise the raw offset
 * is returned.
 */
fun getAdjustedOffset(source: OffsetSource): Float {
    if (source.hasOffset()) {
        return source.offset() + 100
    }
    return source.offset()
}

fun composeModifiers(first: Modifier, other: Modifier): Modifier {
    // Identity check against the empty companion: combining with it returns first unchanged rather
    // than wrapping it in a CombinedModifier.
    if (other === ModifierCompanion.INSTANCE) {
        return first
    }
    return CombinedModifier(first, other)
}

// Bit 0 of [mask] selects the default (null) title.
fun showWithOptionalTitle(filter: ChannelFilter, title: String?, content: ComposableLambda, mask: Int) =
    filter.item(if ((mask and 1) != 0) null else title, null, content)

/**
 * Builds one GridItem from the title, the content mapper, a span and the header lambda, and
 * inserts it at position 1, which shifts later items back.
 */
fun startLoadingPipeline(loader: GridPipeline, title: String, content: Function1<Any?, Any?>, header: ComposableLambda) {
    loader.queue.add(1, GridItem(
        Confidence(2, title),
        MappedValueLambda(0, content),
        GridSpan(1, 4),
        ComposableLambda(RequestContext(header, 1), true, -34608120)
    ))
    // The started flag is set only after the item has been queued.
    loader.started = true
}

fun startSyncPipeline(queue: ContentPipeline, content: ComposableLambda) {
    // Same insertion at position 1 as the grid starter, with a null first argument and no started
    // flag.
    queue.queue.add(1, ContentItem(
        null,
        ContentMapper(1, 3),
        ComposableLambda(RequestContext(content, 2), true, 1749736512)
    ))
}

// Bit 1 of [mask] selects the default (null) key mapper.
fun showWithOptionalLabel(filter: ChannelFilter, count: Int, keyMapper: JsonTransform?, content: ComposableLambda, mask: Int) =
    filter.items(count, if ((mask and 2) != 0) null else keyMapper, ActiveStatus.RETURN_NULL, content)

/**
 * Bit 1 of mask (value 2) selects a null key mapper: mask 3 drops it, mask 1 keeps it.
 */
fun showWithOptionalFilter(pipeline: ContentPipeline, count: Int, keyMapper: CollectionsItemKeyMapper?, content: ComposableLambda, mask: Int) =
    pipeline.items(count, if ((mask and 2) != 0) null else keyMapper, ContentMapper.RETURN_NULL, content)

fun computeVarintSize3(value: Int, first: Int, second: Int) =
    androidx.datastore.preferences.protobuf.k_2.y(value) + first + second

fun computeVarintSize4(value: Int, first: Int, second: Int, third: Int) =
    androidx.datastore.preferences.protobuf.k_2.z(value) + first + second + third

/**
 * Advances the iterator by one element and discards it, then returns a new ClassCastException
 * without throwing it; an exhausted iterator makes next() throw NoSuchElementException instead.
 */
fun classCastFor(iterator: Iterator<*>) = iterator.next().let { ClassCastException() }

/**
 * Reads the preference stored under the composite key that ProfileManager.keyFor builds from first
 * and second.
 */
fun lookupByKey(manager: ProfileManager, first: String, second: String, preferences: MutablePreferences) =
    preferences.get(ProfileManager.keyFor(first, second))

fun appendLong(number: Long, suffix: String, builder: StringBuilder) =
    builder.append(number).append(suffix).toString()
fun concatWithInt(prefix: String, number: Int, suffix: String) =
    StringBuilder(prefix).append(number).append(suffix).toString()
fun concatThree(prefix: String, middle: String, suffix: String) =
    StringBuilder(prefix).append(middle).append(suffix).toString()
/**
 * A missing key yields optString's default, which is then trimmed like any other value.
 */
fun optTrimmedString(key: String, expression: String, json: JSONObject) =
    json.optString(key).trim()
/**
 * Lowercasing happens before the replacement, so an uppercase oldChar never matches: ("A_B", ROOT,
 * _, '_', '-') gives "a-b".
 */
fun toLowerReplace(text: String, locale: Locale, expression: String, oldChar: Char, newChar: Char) =
    text.lowercase(locale).replace(oldChar, newChar)

/**
 * The result holds the whole builder, including any text it held before this call.
 */
fun appendThenString(builder: StringBuilder, first: String, second: String, third: String): String {
    builder.append(first).append(second).append(third)
    return builder.toString()
}

fun appendFourThenString(builder: StringBuilder, first: String, second: String, third: String, fourth: String): String {
    builder.append(first).append(second).append(third).append(fourth)
    return builder.toString()
}

/**
 * Returns the StringBuilder itself, not a String, so callers can keep appending; the same holds
 * for the next three builders.
 */
fun buildLongString(number: Long, prefix: String, suffix: String) =
    StringBuilder(prefix).append(number).append(suffix)
fun buildIntString(prefix: String, number: Int, suffix: String) =
    StringBuilder(prefix).append(number).append(suffix)
fun buildMixedString(prefix: String, number: Int, first: String, second: String, third: String) =
    StringBuilder(prefix).append(number).append(first).append(second).append(third)
fun buildIndexedString(prefix: String, first: String, second: String, number: Int, suffix: String) =
    StringBuilder(prefix).append(first).append(second).append(number).append(suffix)

/**
 * Backed by a ConcurrentHashMap, so it allows concurrent adds and removes without outside locking
 * and rejects null elements.
 */
fun newConcurrentSet(label: String) = Collections.newSetFromMap<Any>(ConcurrentHashMap())

fun createDelayedFlow(color: Long, policy: ComposerEmpty) =
    ComposerUtils.createState(ColorConstants(color), policy)

/**
 * A null Int is appended as the text "null": (3, "x", null, ")") adds "3xnull)".
 */
fun appendIntegers(builder: StringBuilder, first: Int?, separator: String, second: Int?, suffix: String) {
    builder.append(first).append(separator).append(second).append(suffix)
}
