/*
 * Gathers small top-level helpers for layout, composition, parsing, sending and logging, none of
 * which keep state between calls. Most wrap one or two calls: filling a map, building strings for
 * ReplayLogger, or turning names into numbers and numbers into names. consumeModifierLocal walks
 * attached ancestor modifier nodes across layout nodes to find a provider of a ModifierLocal, and
 * falls back to the local's default. The twelve intrinsic helpers all build a MeasureScopeImpl,
 * wrap measurables in IntrinsicRequest, pack the extent with KeyCodeMapper.pack, and read one side
 * of the measured result.
 */
package app.ui.details

import androidx.compose.ui.node.LayoutNode
import app.advisory.XmlAttribute
import app.holder.ExpiryCache
import app.layout.ActiveStatus
import app.layout.Cache
import app.layout.DelegatingNode
import app.layout.EnvelopeConfig
import app.layout.nearestLayoutNode
import app.layout.popNextNode
import app.replay.ReplayEntry
import app.replay.ReplayLogger
import collection.MutableVector
import coroutines.CoroutineScope
import functions.Action
import functions.Function1
import graphics.ColorConstants
import interaction.InteractionSource
import io.sentry.android.replay.capture.f_2
import java.util.Locale
import keys.KeyCodeMapper
import locals.ModifierLocal
import locals.ModifierLocalConsumer
import measure.ConnectionHub
import measure.IntrinsicMeasureScope
import measure.IntrinsicRequest
import measure.Measurable
import measure.MeasurePolicy
import measure.MeasureScopeImpl
import modifier.ModifierNode
import org.xml.sax.Attributes
import pairs.Pair3
import runtime.Composer
import runtime.MutableIntState
import runtime.ScopeHolder
import tasks.ObjectList
import tasks.ResultSlot
import transport.ByteSender
import transport.SendOptions
import transport.SendResult
import tree.ChildList

/**
 * Puts value under key and then otherValue under otherKey; if both keys are equal, the second put
 * overwrites the first.
 */
fun putIntPairs(value: Int, map: HashMap<String, Any?>, key: String, otherValue: Int, otherKey: String) { map.put(key, value); map.put(otherKey, otherValue) }

/**
 * Appends the text ColorConstants.describe gives for amount, and only then the suffix.
 */
fun appendLongWithSuffix(amount: Long, suffix: String, builder: StringBuilder) { builder.append(ColorConstants.describe(amount)); builder.append(suffix) }

fun logConcatenated(prefix: String, suffix: String) { ReplayLogger.log(StringBuilder(prefix).append(suffix).toString()) }

/**
 * A null boxed is stored as a null value under key, not skipped.
 */
fun putMixedPairs(map: HashMap<String, Any?>, key: String, boxed: Int?, value: Int, otherKey: String) { map.put(key, boxed); map.put(otherKey, value) }

/**
 * The sum h() + amount uses plain Int addition, so Int.MAX_VALUE + 1 wraps to Int.MIN_VALUE.
 */
fun addToValue(state: MutableIntState, amount: Int) { state.i(state.h() + amount) }

/**
 * The current contents are cleared before update runs, so the new value is never mixed with old
 * entries.
 */
fun resetWithValue(cache: ExpiryCache, value: Long) { cache.current().clear(); cache.update(value) }

/**
 * Calls r and then Z in that order, and returns whatever f gives for block.
 */
fun configureAndApply(composer: Composer, flag: Boolean, count: Int, block: Function1<Any?, Any?>): Boolean { composer.r(flag); composer.Z(count); return composer.f(block) }

/**
 * Any state outside 1..5, including 0, yields the four-letter string "null", not a null reference.
 */
fun describeMeasureState(state: Int): String { return when (state) { 1 -> "Measuring"; 2 -> "LookaheadMeasuring"; 3 -> "LayingOut"; 4 -> "LookaheadLayingOut"; 5 -> "Idle"; else -> "null" } }

fun describeOverflowStrategy(strategy: Int): String { return when (strategy) { 1 -> "SUSPEND"; 2 -> "DROP_OLDEST"; 3 -> "DROP_LATEST"; else -> "null" } }

/**
 * Matching is exact and case-sensitive, so "pad" gives 1 while "Pad" throws
 * IllegalArgumentException with the name appended to the message.
 */
fun parseGradientSpread(name: String?): Int { if (name == null) throw NullPointerException("Name is null"); return when (name) { "pad" -> 1; "reflect" -> 2; "repeat" -> 3; else -> throw IllegalArgumentException("No enum constant com.caverock.androidsvg.SVG.GradientSpread.".plus(name)) } }

/**
 * Percent must be spelled "percent"; "%" throws like any other unknown name.
 */
fun parseLengthUnit(name: String?): Int { if (name == null) throw NullPointerException("Name is null"); return when (name) { "px" -> 1; "em" -> 2; "ex" -> 3; "in" -> 4; "cm" -> 5; "mm" -> 6; "pt" -> 7; "pc" -> 8; "percent" -> 9; else -> throw IllegalArgumentException("No enum constant com.caverock.androidsvg.SVG.Unit.".plus(name)) } }

fun consumeModifierLocal(consumer: ModifierLocalConsumer, local: ModifierLocal<*>): Any? {
    // The cast throws ClassCastException if the consumer is not also a ModifierNode.
    val node = (consumer as ModifierNode).node
    if (!node.isAttached) throw IllegalArgumentException("ModifierLocal accessed from an unattached node")
        if (!node.isAttached) throw IllegalStateException("visitAncestors called on an unattached node")
        // Walk up the ancestor nodes looking for one that provides the local
        var next: ModifierNode? = node.parent
        var layout: LayoutNode? = nearestLayoutNode(consumer)
        while (layout != null) {
            // The whole modifier chain of a layout node is skipped unless its aggregate child kind
            // set has bit 32.
            if (((layout.M.f as ModifierNode).aggregateChildKindSet and 32) != 0) {
                while (next != null) {
                    if ((next.kindSet and 32) != 0) {
                        var head: ModifierNode? = next; var stack: MutableVector<ModifierNode>? = null
                        while (head != null) {
                            if (head is ModifierLocalConsumer) {
                                // The search stops at the first consumer on the path whose j check
                                // on local passes, and returns what p gives for local.
                                if (head.i().j(local)) return head.i().p(local)
                            } else if ((head.kindSet and 32) != 0 && head is DelegatingNode) {
                                // Among delegates with bit 32, the first becomes the next head.
                                // Each later one is pushed onto a stack created on demand with 16
                                // slots, after the current head is pushed once.
                                var child = head.D; var branches = 0
                                while (child != null) {
                                    if ((child.kindSet and 32) != 0) {
                                        branches++
                                        if (branches == 1) head = child
                                        else { if (stack == null) stack = MutableVector(arrayOfNulls<ModifierNode>(16)); if (head != null) { stack.b(head); head = null }; stack.b(child) }
                                    }
                                    child = child.child
                                }
                                // Exactly one matching delegate means descending into it straight
                                // away, without popping the stack.
                                if (branches == 1) continue
                            }
                            // Takes the next pending node through popNextNode; a null ends the
                            // scan of this ancestor.
                            head = popNextNode(stack)
                        }
                    }
                    next = next.parent
                }
            }
            // Moves on to the layout node returned by t(); a null ends the outer loop and leads to
            // the default.
            layout = layout.t()
            next = layout?.M?.e as ActiveStatus?
        }
        // No provider found: use the local's default value
        return (local.a as Action).invoke()
}

/**
 * Width variants put extent in the second packed slot and read a(); height variants put it in the
 * third slot and read b(). Min variants pass 1 and max variants pass 2 as the second
 * IntrinsicRequest argument. The last argument is 1 for ConnectionHub, 0 for list and 2 for cache
 * helpers.
 */
fun maxIntrinsicWidthOfNode(connectionHub: ConnectionHub, envelope: EnvelopeConfig, measurable: Measurable, extent: Int): Int { return connectionHub.measure(MeasureScopeImpl(envelope, envelope.layoutDirection), IntrinsicRequest(measurable, 2, 2, 1), KeyCodeMapper.pack(0, extent, 0, 13)).a() }

/**
 * Each list element is cast to Measurable, so any other element type throws ClassCastException,
 * and an empty list passes an empty request list to d.
 */
fun maxIntrinsicWidthOfList(policy: MeasurePolicy, scope: IntrinsicMeasureScope, measurables: List<*>, extent: Int): Int { return policy.d(MeasureScopeImpl(scope, scope.layoutDirection), ArrayList(measurables.size).apply { repeat(measurables.size) { add(IntrinsicRequest(measurables.get(it) as Measurable, 2, 2, 0)) } }, KeyCodeMapper.pack(0, extent, 0, 13)).a() }

fun maxIntrinsicWidthViaMeasure(cache: Cache, scope: IntrinsicMeasureScope, measurable: Measurable, extent: Int): Int { return cache.measure(MeasureScopeImpl(scope, scope.layoutDirection), IntrinsicRequest(measurable, 2, 2, 2), KeyCodeMapper.pack(0, extent, 0, 13)).a() }

fun maxIntrinsicHeightOfNode(connectionHub: ConnectionHub, envelope: EnvelopeConfig, measurable: Measurable, extent: Int): Int { return connectionHub.measure(MeasureScopeImpl(envelope, envelope.layoutDirection), IntrinsicRequest(measurable, 2, 1, 1), KeyCodeMapper.pack(0, 0, extent, 7)).b() }

fun maxIntrinsicHeightOfList(policy: MeasurePolicy, scope: IntrinsicMeasureScope, measurables: List<*>, extent: Int): Int { return policy.d(MeasureScopeImpl(scope, scope.layoutDirection), ArrayList(measurables.size).apply { repeat(measurables.size) { add(IntrinsicRequest(measurables.get(it) as Measurable, 2, 1, 0)) } }, KeyCodeMapper.pack(0, 0, extent, 7)).b() }

fun maxIntrinsicHeightViaMeasure(cache: Cache, scope: IntrinsicMeasureScope, measurable: Measurable, extent: Int): Int { return cache.measure(MeasureScopeImpl(scope, scope.layoutDirection), IntrinsicRequest(measurable, 2, 1, 2), KeyCodeMapper.pack(0, 0, extent, 7)).b() }

fun minIntrinsicWidthOfNode(connectionHub: ConnectionHub, envelope: EnvelopeConfig, measurable: Measurable, extent: Int): Int { return connectionHub.measure(MeasureScopeImpl(envelope, envelope.layoutDirection), IntrinsicRequest(measurable, 1, 2, 1), KeyCodeMapper.pack(0, extent, 0, 13)).a() }

fun minIntrinsicWidthOfList(policy: MeasurePolicy, scope: IntrinsicMeasureScope, measurables: List<*>, extent: Int): Int { return policy.d(MeasureScopeImpl(scope, scope.layoutDirection), ArrayList(measurables.size).apply { repeat(measurables.size) { add(IntrinsicRequest(measurables.get(it) as Measurable, 1, 2, 0)) } }, KeyCodeMapper.pack(0, extent, 0, 13)).a() }

fun minIntrinsicWidthViaMeasure(cache: Cache, scope: IntrinsicMeasureScope, measurable: Measurable, extent: Int): Int { return cache.measure(MeasureScopeImpl(scope, scope.layoutDirection), IntrinsicRequest(measurable, 1, 2, 2), KeyCodeMapper.pack(0, extent, 0, 13)).a() }

fun minIntrinsicHeightOfNode(connectionHub: ConnectionHub, envelope: EnvelopeConfig, measurable: Measurable, extent: Int): Int { return connectionHub.measure(MeasureScopeImpl(envelope, envelope.layoutDirection), IntrinsicRequest(measurable, 1, 1, 1), KeyCodeMapper.pack(0, 0, extent, 7)).b() }

fun minIntrinsicHeightOfList(policy: MeasurePolicy, scope: IntrinsicMeasureScope, measurables: List<*>, extent: Int): Int { return policy.d(MeasureScopeImpl(scope, scope.layoutDirection), ArrayList(measurables.size).apply { repeat(measurables.size) { add(IntrinsicRequest(measurables.get(it) as Measurable, 1, 1, 0)) } }, KeyCodeMapper.pack(0, 0, extent, 7)).b() }

fun minIntrinsicHeightViaMeasure(cache: Cache, scope: IntrinsicMeasureScope, measurable: Measurable, extent: Int): Int { return cache.measure(MeasureScopeImpl(scope, scope.layoutDirection), IntrinsicRequest(measurable, 1, 1, 2), KeyCodeMapper.pack(0, 0, extent, 7)).b() }

/**
 * The same slot is shared: send receives it inside the f_2 object, and take then reads it to build
 * the SendResult. Bytes are sent from offset 0 for length bytes.
 */
fun sendBytesBlocking(sender: ByteSender, bytes: ByteArray, length: Int): SendResult { val slot: ResultSlot = ObjectList.create(); sender.send(bytes, 0, length, SendOptions.DEFAULT, f_2(19, slot)); return SendResult(slot.take()) }

/**
 * Always passes 0 as the third insert argument; only index varies.
 */
fun insertChildAt(target: ChildList, node: ReplayEntry, index: Int) { target.insert(node, index, 0) }

/**
 * Returns the enum ordinal, so reordering XmlAttribute constants changes every result.
 */
fun parseAttributeKind(attributes: Attributes, index: Int): Int { return XmlAttribute.fromName(attributes.getLocalName(index)).ordinal }

fun castFailure(o: Any): ClassCastException { return ClassCastException() }

/**
 * The suffix comes first, so value 5 with suffix "id" gives "id5".
 */
fun concatLongAndString(value: Long, suffix: String): String { return StringBuilder(suffix).append(value).toString() }

fun concatStrings(first: String, second: String): String { return first + second }

fun concatThreeStrings(first: String, second: String, third: String): String { return first + second + third }

/**
 * Uppercasing follows the given locale; under a Turkish locale "i" becomes "İ". r(flag) runs only
 * after the text is converted.
 */
fun toUpperAndNotify(text: String, locale: Locale, label: String, composer: Composer, flag: Boolean): String { var result = text.uppercase(locale); composer.r(flag); return result }

/**
 * Returns the builder itself, so callers can keep appending before calling toString.
 */
fun concatFiveStrings(first: String, second: String, third: String, fourth: String, fifth: String): StringBuilder { return StringBuilder().append(first).append(second).append(third).append(fourth).append(fifth) }

/**
 * The new ScopeHolder is passed to k0 before it is returned to the caller.
 */
fun createAndRegisterWithArg(scope: CoroutineScope, composer: Composer): ScopeHolder { return ScopeHolder(scope).also(composer::k0) }

fun newCheckedPair(first: String, second: String, third: String, fourth: String): Pair3<String, String> { return Pair3(third, fourth) }

/**
 * The new InteractionSource is passed to k0 before it is returned.
 */
fun createRegisteredInstance(composer: Composer): InteractionSource { return InteractionSource().also(composer::k0) }

/**
 * The message comes before the number, so "count=" with 3 logs "count=3".
 */
fun logIntWithMessage(value: Int, message: String) { ReplayLogger.log(StringBuilder(message).append(value).toString()) }
