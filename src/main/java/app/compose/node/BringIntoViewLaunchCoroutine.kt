/*
 * Starts two coroutines in the given scope for one bring-into-view request. The first asks the
 * node's responder to bring the child into view, using a rectangle computed lazily by
 * LiveTvActionAdapter kind 0. The second forwards rectSource to the parent handler, but only while
 * the node is attached. Only the second job is returned.
 */
package app.compose.node

import androidx.compose.ui.layout.LayoutCoordinates
import app.functions.ReplayCallbackLambda
import app.ui.details.IntrinsicHelpers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class BringIntoViewLaunchCoroutine(
    private val node: RootNode,
    private val childCoordinates: LayoutCoordinates,
    private val boundsProvider: () -> Any?,
    private val rectSource: ReplayCallbackLambda,
) {

    operator fun invoke(scope: CoroutineScope): Any {
        scope.launch {
            val responder = node.handler
            responder.bringChildIntoView(LiveTvActionAdapter(node, childCoordinates, boundsProvider))
        }
        return scope.launch {
            // The parent lookup matches ChildNodeTraverser: the modifier-local handler first, then
            // bringIntoViewParent.
            var parent = IntrinsicHelpers.consumeModifierLocal(node, NodeDefaults.DEFAULT_MODIFIER) as NodeHandler?
            if (parent == null) {
                parent = node.bringIntoViewParent
            }
            var coords = node.placeable
            if (coords == null || !coords.isAttached) {
                coords = null
            }
            if (coords != null) {
                parent.dispatchTo(coords, rectSource)
            }
        }
    }
}
