/*
 * A layout node that both handles bring-into-view requests and provides itself in a single-entry
 * local map under NodeDefaults.DEFAULT_MODIFIER. bringIntoView runs a scoped coroutine built from
 * the coordinates and the bounds supplier. The static boundsInNode helper moves supplied bounds by
 * the position of the given coordinates within this node's own placement.
 */
package app.compose.node;

import app.base.Unit;

import app.coordinates.Coordinates;

import app.coroutines.Continuation;

import app.functions.ReplayCallbackLambda;

import app.geometry.Bounds;

import app.icons.NetworkIcons;

import app.lambdas.Action;

import app.locals.LocalKey;
import app.locals.SingleLocalMap;

import app.offsets.OffsetPacking;

import app.scopes.CoroutineLauncher;

import app.suspension.CoroutineSingletons;

public final class RootNode extends LayoutNodeBase implements NodeHandler {
    public NodeLookup handler;
    public final SingleLocalMap layoutState;

    public RootNode(NodeLookup nodeLookup) {
        this.handler = nodeLookup;
        LocalKey defaultKey = NodeDefaults.DEFAULT_MODIFIER;
        SingleLocalMap localMap = new SingleLocalMap(defaultKey);
        // The node stores itself as the value, so providedValues hands out a map whose one key
        // resolves to this RootNode.
        localMap.valueState.setValue(this);
        this.layoutState = localMap;
    }

    // Returns the provided bounds moved to the position of the given coordinates inside this node,
    // or null when either side is not attached or no bounds are provided.
    public static final Bounds boundsInNode(RootNode node, Coordinates coordinates, Action boundsProvider) {
        Coordinates own = node.placeable;
        if (own == null || !own.isAttached()) {
            own = null;
        }
        if (own != null) {
            if (!coordinates.isAttached()) {
                coordinates = null;
            }
            if (coordinates != null) {
                Bounds bounds = (Bounds) boundsProvider.invoke();
                if (bounds != null) {
                    Bounds childBounds = own.boundsOf(coordinates, false);
                    // Only the top-left corner of own.boundsOf is used, packed into one offset and
                    // added to the bounds. Example: a child box starting at (20, 40) moves bounds
                    // at (5, 5) to (25, 45).
                    return bounds.translate(OffsetPacking.pack(childBounds.left, childBounds.top));
                }
            }
        }
        return null;
    }

    @Override // app.compose.node.LayoutNodeBase
    public final NetworkIcons providedValues() {
        return this.layoutState;
    }

    @Override // app.compose.node.NodeHandler
    public final Object bringIntoView(Coordinates coordinates, Action boundsProvider, Continuation continuation) {
        ReplayCallbackLambda replayCallbackLambda = new ReplayCallbackLambda(this, coordinates, boundsProvider);
        Object result = CoroutineLauncher.runScoped(new BringIntoViewLaunchCoroutine(this, coordinates, boundsProvider, replayCallbackLambda, null), continuation);
        // A suspended run passes the marker up to the caller; any other outcome is reported as
        // Unit, and the coroutine's own result is dropped.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }
}
