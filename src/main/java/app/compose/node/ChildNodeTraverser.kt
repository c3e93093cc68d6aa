/*
 * Keeps a collection of layout nodes and, when dispatched, forwards the given bounds through each
 * attached node's bring-into-view handler. For each child, the modifier-local handler is
 * preferred, with the node's own bringIntoViewParent as the fallback.
 */
package app.compose.node

import app.ui.details.IntrinsicHelpers
import app.ui.lambdas.DispatchLambda

class ChildNodeTraverser {
    /**
     * The backing array starts with 16 null slots.
     */
    val children = s0.f_2(arrayOfNulls<LayoutNodeBase>(16))

    suspend fun dispatch(bounds: h1.d_2?) {
        val size = children.r
        // An empty collection returns before its contents are read.
        if (size <= 0) return
        val content = children.p
        for (i in 0 until size) {
            val node = content[i] as LayoutNodeBase
            var handler = IntrinsicHelpers.consumeModifierLocal(node, NodeDefaults.DEFAULT_MODIFIER) as NodeHandler?
            if (handler == null) {
                handler = node.bringIntoViewParent
            }
            var coords = node.placeable
            // A missing or detached placeable skips the node, so nothing is dispatched for it.
            if (coords == null || !coords.isAttached) {
                coords = null
            }
            if (coords != null) {
                handler.dispatchTo(coords, DispatchLambda(bounds, 3, node))
            }
        }
    }
}
