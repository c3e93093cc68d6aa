/*
 * Base for layout nodes: each one gets its own BringIntoViewResponder, records the coordinates it
 * was last placed at, and reads locals through LocalReader. It provides no locals unless a
 * subclass overrides providedValues.
 */
package app.compose.node;

import app.coordinates.Coordinates;

import app.icons.NetworkIcons;

import app.layout.PlacementListener;
import app.layout.SizeListener;

import app.locals.LocalConsumer;
import app.locals.LocalKey;
import app.locals.LocalMaps;

import app.localsupport.LocalReader;

import app.nodes.NodeBase;

public abstract class LayoutNodeBase extends NodeBase implements LocalConsumer, PlacementListener, SizeListener {
    public final BringIntoViewResponder bringIntoViewParent = new BringIntoViewResponder(this);
    public Coordinates placeable;

    @Override
    public final Object getLocal(LocalKey key) {
        return LocalReader.read(this, key);
    }

    @Override
    public NetworkIcons providedValues() {
        return LocalMaps.EMPTY;
    }

    @Override
    public final void onPlaced(Coordinates coordinates) {
        this.placeable = coordinates;
    }

    /**
     * Size changes are ignored; only placement is tracked.
     */
    @Override
    public final void onResized(long size) {
    }
}
