/*
 * Holds up to three captured values and, when invoked with no arguments, runs one of thirteen
 * deferred actions chosen by kind. Kinds 0 to 3 build or look up an object from the captured
 * values. Kinds 4 to 9 write tags onto the h field of a captured d_2 owner. Kind 10 forwards data
 * into a container, and kind 11 makes several ordered passes over a node's children. Any other
 * kind detaches a listener from a view.
 */
package app.functions

import android.view.View
import androidx.compose.ui.node.NodeCoordinator
import java.util.Date
import kotlin.jvm.internal.Lambda

class ReplayCallbackLambda : Lambda<Any?>, () -> Any? {
    @JvmField val kind: Int
    @JvmField val primary: Any?
    @JvmField val secondary: Any?
    @JvmField val owner: Any?

    constructor(primary: e0.m_2, secondary: v1.s_2, owner: () -> Any?) : super(0) {
        // This constructor always uses kind 3, so its three values are exactly the ones that
        // branch reads.
        this.kind = 3
        this.primary = primary
        this.secondary = secondary
        this.owner = owner
    }

    constructor(primary: Any?, secondary: Any?, owner: Any?, kind: Int) : super(0) {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
        this.owner = owner
    }

    /**
     * Each branch casts primary, secondary and owner to the types its kind needs. A mismatched
     * kind and values throws ClassCastException.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> {
            // Builds the ItemContentProvider whose e is later replayed through DispatchLambda kind
            // 0. Its store is built from the list state's c.f value, the source and the constant
            // 5.
            val source = (primary as q0.a0_2).value as a0.i_2
            val listState = secondary as a0.i0_2
            val keyIndexMap = a1.f0_2(listState.c.f.value as rg.d_2, source, 5)
            val list = ItemContentProvider(listState, source, owner as a0.b_2, keyIndexMap)
            list
        }
        1 -> {
            val source = (primary as q0.a0_2).value as b8.s_2
            val layoutState = secondary as b8.a0_2
            // Same shape as kind 0, but builds a b8.j and passes the constant 2 to the store.
            val keyIndexMap = a1.f0_2(layoutState.c.f.value as rg.d_2, source, 2)
            val modifier = b8.j(layoutState, source, owner as b8.t_2, keyIndexMap)
            modifier
        }
        2 -> {
            d0.m_2(
                (primary as q0.u0_2).value as lg.h,
                (secondary as q0.u0_2).value as ((Any?) -> Any)?,
                ((owner as () -> Any?).invoke() as Number).toInt(),
            )
        }
        3 -> {
            val node = secondary as v1.s_2
            val position = owner as () -> Any?
            val layoutNode = primary as e0.m_2
            // Returns null when A0 gives null, and otherwise the result of layoutNode.E.u on that
            // value.
            val context = e0.m_2.A0(layoutNode, node, position)
            if (context != null) layoutNode.E.u(context) else null
        }
        4 -> {
            val config = (owner as io.sentry.android.replay.capture.d_2).h
            // Does nothing when h is null. A null secondary is stored as the text "null", not as
            // an absent value.
            config?.j("replay.id", (secondary as io.sentry.protocol.v_2?).toString())
            Unit
        }
        5 -> {
            val config = (owner as io.sentry.android.replay.capture.d_2).h
            config?.j("segment.id", (secondary as Int?).toString())
            Unit
        }
        6 -> {
            val config = (owner as io.sentry.android.replay.capture.d_2).h
            config?.j("replay.type", (secondary as io.sentry.j6_2?).toString())
            Unit
        }
        7 -> {
            val otherConfig = primary as io.sentry.android.replay.t_2?
            val config = secondary as io.sentry.android.replay.t_2?
            if (config != null) {
                val journey = owner as io.sentry.android.replay.capture.d_2
                // Runs only when the secondary config is non-null. Height is read from b and width
                // from a, and each of the four values is written as text.
                journey.h?.j("config.height", config.b.toString())
                journey.h?.j("config.width", config.a.toString())
                journey.h?.j("config.frame-rate", config.e.toString())
                journey.h?.j("config.bit-rate", config.f.toString())
            }
            Unit
        }
        8 -> {
            val previous = primary as Date?
            val config = (owner as io.sentry.android.replay.capture.d_2).h
            if (config != null) {
                // A null timestamp writes null for the key, unlike kinds 4, 5, 6 and 9, which
                // write the text "null".
                val timestamp = secondary as Date?
                config.j("segment.timestamp", if (timestamp == null) null else io.sentry.config.a_2.C(timestamp))
            }
            Unit
        }
        9 -> {
            val config = (owner as io.sentry.android.replay.capture.d_2).h
            config?.j("replay.screen-at-start", (secondary as String?).toString())
            Unit
        }
        10 -> {
            // Throws NullPointerException if b is null.
            val container = (primary as rh.l_2).b!!
            val data = (secondary as rh.x_2).a()
            container.m((owner as rh.a_2).h.d, data)
        }
        11 -> {
            val root = primary as x1.e0_2
            val stats = root.K
            // After j is reset, the first pass copies each child's w into v, sets w to
            // Int.MAX_VALUE and turns an x of 2 into 3. The later e0 pass depends on this reset.
            stats.j = 0
            val content = stats.a.x()
            val entryCount = content.r
            // Every pass is guarded by its count, so a node with no children skips the do-while
            // body.
            if (entryCount > 0) {
                val nodeEntries = content.p
                var entry = 0
                do {
                    val context = (nodeEntries[entry] as androidx.compose.ui.node.c_2).N.p!!
                    context.v = context.w
                    context.w = Int.MAX_VALUE
                    if (context.x == 2) {
                        context.x = 3
                    }
                } while (++entry < entryCount)
            }
            val rootStats = root.K
            val rootContent = rootStats.a.x()
            val rootCount = rootContent.r
            if (rootCount > 0) {
                val nodeEntries = rootContent.p
                var entry = 0
                do {
                    val context = (nodeEntries[entry] as androidx.compose.ui.node.c_2).N.p!!
                    // null check on D
                    context.D.javaClass
                } while (++entry < rootCount)
            }
            // Only when W is non-null, each child with a non-null B0() gets v set to the
            // lookahead's v before the call on secondary, and set back to false after it.
            val lookahead = root.m().W
            val delegate = owner as x1.h0_2
            if (lookahead != null) {
                val placed = lookahead.v
                val compositionRoot = delegate.a.m() as s0.c_2
                val childCount = compositionRoot.p.r
                for (index in 0 until childCount) {
                    val childLookahead = ((compositionRoot.get(index) as androidx.compose.ui.node.c_2).M.d as NodeCoordinator).B0()
                    if (childLookahead != null) {
                        childLookahead.v = placed
                    }
                }
            }
            (secondary as x1.s_2).m0().f()
            // W is checked again after the call, so the reset to false runs only if W is still
            // non-null at that point.
            if (root.m().W != null) {
                val compositionRoot = delegate.a.m() as s0.c_2
                val parentNode = compositionRoot.p.r
                for (current in 0 until parentNode) {
                    val childLookahead = ((compositionRoot.get(current) as androidx.compose.ui.node.c_2).M.d as NodeCoordinator).B0()
                    if (childLookahead != null) {
                        childLookahead.v = false
                    }
                }
            }
            val layoutNode = rootStats.a
            val placedContent = layoutNode.x()
            val placedCount = placedContent.r
            if (placedCount > 0) {
                val nodeEntries = placedContent.p
                var index = 0
                do {
                    val modifier = (nodeEntries[index] as androidx.compose.ui.node.c_2).N.p!!
                    // A child whose w is still Int.MAX_VALUE and differs from v gets e0(). For
                    // example, v 4 with w MAX_VALUE triggers it, while v and w both MAX_VALUE does
                    // not.
                    if (modifier.v != modifier.w &&
                        modifier.w == Int.MAX_VALUE
                    ) {
                        modifier.e0()
                    }
                } while (++index < placedCount)
            }
            val lastContent = layoutNode.x()
            val lastCount = lastContent.r
            if (lastCount > 0) {
                val nodeEntries = lastContent.p
                var entry = 0
                do {
                    val context = (nodeEntries[entry] as androidx.compose.ui.node.c_2).N.p!!
                    val lines = context.D
                    // null check on D
                    lines.javaClass
                    // The last pass sets c to false on each child's D.
                    lines.c = false
                } while (++entry < lastCount)
            }
            Unit
        }
        else -> {
            // Removes secondary from the view's attach-state listeners and removes owner from the
            // a collection of ua.e4.i0(view).
            val view: View = primary as y1.a_2
            view.removeOnAttachStateChangeListener(secondary as io.sentry.android.core.internal.util.h)
            val listener = owner as y1.e2_2
            ua.e4.i0(view).a.remove(listener)
            Unit
        }
    }
}
