package app.ui.details

import androidx.compose.ui.node.LayoutNode
import app.advisory.XmlAttribute
import app.holder.ExpiryCache
import app.layout.ActiveStatus
import app.layout.Cache
import androidx.compose.ui.node.DelegatingNode
import app.layout.EnvelopeConfig
import app.layout.nearestLayoutNode
import app.layout.popNextNode
import app.replay.ReplayEntry
import app.replay.ReplayLogger
import androidx.compose.runtime.collection.MutableVector
import kotlinx.coroutines.CoroutineScope
import kotlin.Function0
import kotlin.Function1
import graphics.ColorConstants
import interaction.InteractionSource
import io.sentry.android.replay.capture.f_2
import java.util.Locale
import keys.KeyCodeMapper
import androidx.compose.ui.modifier.ModifierLocal
import androidx.compose.ui.modifier.ModifierLocalConsumer
import measure.ConnectionHub
import androidx.compose.ui.layout.IntrinsicMeasureScope
import measure.IntrinsicRequest
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import measure.MeasureScopeImpl
import androidx.compose.ui.Modifier
import org.xml.sax.Attributes
import kotlin.Pair
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.CompositionScopedCoroutineScopeCanceller
import tasks.ObjectList
import tasks.ResultSlot
import transport.ByteSender
import transport.SendOptions
import transport.SendResult
import tree.ChildList

/**
 * If key equals otherKey, otherValue overwrites value.
 */
fun putIntPairs(value: Int, map: HashMap<String, Any?>, key: String, otherValue: Int, otherKey: String) { map.put(key, value); map.put(otherKey, otherValue) }

fun appendLongWithSuffix(amount: Long, suffix: String, builder: StringBuilder) { builder.append(ColorConstants.describe(amount)); builder.append(suffix) }

fun logConcatenated(prefix: String, suffix: String) { ReplayLogger.log(StringBuilder(prefix).append(suffix).toString()) }

/**
 * If key equals otherKey, value overwrites boxed.
 */
fun putMixedPairs(map: HashMap<String, Any?>, key: String, boxed: Int?, value: Int, otherKey: String) { map.put(key, boxed); map.put(otherKey, value) }

/**
 * The sum wraps on Int overflow.
 */
fun addToValue(state: MutableIntState, amount: Int) { state.intValue = state.intValue + amount }

/**
 * The current entries are cleared before the new value is stored.
 */
fun resetWithValue(cache: ExpiryCache, value: Long) { cache.current().clear(); cache.update(value) }

/**
 * endNode() or endReplaceGroup() (by flag) and startReplaceGroup are applied before changed runs, and changed's result is returned.
 */
fun configureAndApply(composer: Composer, flag: Boolean, count: Int, block: Function1<Any?, Any?>): Boolean { if (flag) composer.endNode() else composer.endReplaceGroup(); composer.startReplaceGroup(count); return composer.changed(block) }

/**
 * Unknown states, including 0, give the four-letter string "null", not a null reference.
 */
fun describeMeasureState(state: Int): String { return when (state) { 1 -> "Measuring"; 2 -> "LookaheadMeasuring"; 3 -> "LayingOut"; 4 -> "LookaheadLayingOut"; 5 -> "Idle"; else -> "null" } }

/**
 * Unknown strategies give the string "null", not a null reference.
 */
fun describeOverflowStrategy(strategy: Int): String { return when (strategy) { 1 -> "SUSPEND"; 2 -> "DROP_OLDEST"; 3 -> "DROP_LATEST"; else -> "null" } }

/**
 * Codes start at 1, so 0 is never returned. An unknown name throws IllegalArgumentException.
 */
fun parseGradientSpread(name: String?): Int { if (name == null) throw NullPointerException("Name is null"); return when (name) { "pad" -> 1; "reflect" -> 2; "repeat" -> 3; else -> throw IllegalArgumentException("No enum constant com.caverock.androidsvg.SVG.GradientSpread.".plus(name)) } }

/**
 * Codes start at 1, so 0 is never returned. An unknown name throws IllegalArgumentException.
 */
fun parseLengthUnit(name: String?): Int { if (name == null) throw NullPointerException("Name is null"); return when (name) { "px" -> 1; "em" -> 2; "ex" -> 3; "in" -> 4; "cm" -> 5; "mm" -> 6; "pt" -> 7; "pc" -> 8; "percent" -> 9; else -> throw IllegalArgumentException("No enum constant com.caverock.androidsvg.SVG.Unit.".plus(name)) } }

fun consumeModifierLocal(consumer: ModifierLocalConsumer, local: ModifierLocal<*>): Any? {
    val node = (consumer as Modifier.Node).node
    // Reading a local from a node that is not attached throws before any ancestor is visited.
    if (!node.isAttached) throw IllegalArgumentException("ModifierLocal accessed from an unattached node")
        if (!node.isAttached) throw IllegalStateException("visitAncestors called on an unattached node")
        // Walk up the ancestor nodes looking for one that provides the local
        var next: Modifier.Node? = node.parent
        var layout: LayoutNode? = nearestLayoutNode(consumer)
        while (layout != null) {
            // A layout node whose aggregate child kind set lacks bit 32 is skipped whole, so its
            // modifier nodes are never walked one by one.
            if (((layout.M.f as Modifier.Node).aggregateChildKindSet and 32) != 0) {
                while (next != null) {
                    if ((next.kindSet and 32) != 0) {
                        var head: Modifier.Node? = next; var stack: MutableVector<Modifier.Node>? = null
                        while (head != null) {
                            if (head is ModifierLocalConsumer) {
                                // The first matching provider is returned, so the nearest ancestor
                                // that holds the local shadows any farther one.
                                if (head.i().j(local)) return head.i().p(local)
                            } else if ((head.kindSet and 32) != 0 && head is DelegatingNode) {
                                // Among the delegates, only those with bit 32 count. The first
                                // becomes the next head. From the second on, the head and each
                                // further match are pushed onto the stack. For example, delegates
                                // A (bit), B (no bit) and C (bit) give branches 2, a stack of A
                                // then C, and a null head.
                                var child = head.D; var branches = 0
                                while (child != null) {
                                    if ((child.kindSet and 32) != 0) {
                                        branches++
                                        if (branches == 1) head = child
                                        else { if (stack == null) stack = MutableVector<Modifier.Node>(16); if (head != null) { stack.add(head); head = null }; stack.add(child) }
                                    }
                                    child = child.child
                                }
                                // With exactly one matching delegate, the walk descends into it
                                // straight away instead of popping the stack.
                                if (branches == 1) continue
                            }
                            head = popNextNode(stack)
                        }
                    }
                    next = next.parent
                }
            }
            // Climbing to the parent layout node restarts the inner walk from that layout's M.e.
            // The loop ends when t() returns null.
            layout = layout.t()
            next = layout?.M?.e as ActiveStatus?
        }
        // No provider found: use the local's default value
        return (local.a as Function0).invoke()
}

/**
 * All twelve intrinsic helpers share one pattern. The first request argument is 1 for min and 2
 * for max, and the second is 2 for width and 1 for height. Width helpers pack extent into the
 * second slot with 13 and read a(). Height helpers pack it into the third slot with 7 and read
 * b().
 */
fun maxIntrinsicWidthOfNode(connectionHub: ConnectionHub, envelope: EnvelopeConfig, measurable: Measurable, extent: Int): Int { return connectionHub.measure(MeasureScopeImpl(envelope, envelope.layoutDirection), IntrinsicRequest(measurable, 2, 2, 1), KeyCodeMapper.pack(0, extent, 0, 13)).a() }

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
 * The send always starts at offset 0, so length counts from the start of bytes. The result is
 * whatever the slot yields after the callback that was given the slot.
 */
fun sendBytesBlocking(sender: ByteSender, bytes: ByteArray, length: Int): SendResult { val slot: ResultSlot = ObjectList.create(); sender.send(bytes, 0, length, SendOptions.DEFAULT, f_2(19, slot)); return SendResult(slot.take()) }

fun insertChildAt(target: ChildList, node: ReplayEntry, index: Int) { target.insert(node, index, 0) }

fun parseAttributeKind(attributes: Attributes, index: Int): Int { return XmlAttribute.fromName(attributes.getLocalName(index)).ordinal }

fun castFailure(o: Any): ClassCastException { return ClassCastException() }

/**
 * The suffix comes first, so value 42 with suffix "id=" gives "id=42".
 */
fun concatLongAndString(value: Long, suffix: String): String { return StringBuilder(suffix).append(value).toString() }

fun concatStrings(first: String, second: String): String { return first + second }

fun concatThreeStrings(first: String, second: String, third: String): String { return first + second + third }

/**
 * Uppercasing follows the given locale, so the same text can differ between locales. composer.endReplaceGroup()
 * (endNode() when flag is set) runs after the conversion.
 */
fun toUpperAndNotify(text: String, locale: Locale, label: String, composer: Composer, flag: Boolean): String { var result = text.uppercase(locale); if (flag) composer.endNode() else composer.endReplaceGroup(); return result }

fun concatFiveStrings(first: String, second: String, third: String, fourth: String, fifth: String): StringBuilder { return StringBuilder().append(first).append(second).append(third).append(fourth).append(fifth) }

/**
 * updateRememberedValue receives the holder before it is returned.
 */
fun createAndRegisterWithArg(scope: CoroutineScope, composer: Composer): CompositionScopedCoroutineScopeCanceller { return CompositionScopedCoroutineScopeCanceller(scope).also(composer::updateRememberedValue) }

fun newCheckedPair(first: String, second: String, third: String, fourth: String): Pair<String, String> { return Pair(third, fourth) }

/**
 * updateRememberedValue receives the source before it is returned.
 */
fun createRegisteredInstance(composer: Composer): InteractionSource { return InteractionSource().also(composer::updateRememberedValue) }

fun logIntWithMessage(value: Int, message: String) { ReplayLogger.log(StringBuilder(message).append(value).toString()) }
