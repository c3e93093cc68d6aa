/*
 * Answers bring-into-view requests for a layout node by asking the node's Android View to show a
 * rectangle on screen. The supplied bounds are shifted by the root offset of the given coordinates
 * before being handed to the View. The call finishes at once and never suspends.
 */
package app.compose.node;

import android.graphics.Rect;
import android.view.View;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import app.base.Unit;

import app.coordinates.Coordinates;
import app.coordinates.LayoutModifiers;

import app.coroutines.Continuation;

import app.geometry.Bounds;

import app.lambdas.Action;

import app.layout.NodeLocals;

import app.state.ContentColorKey;

public final class BringIntoViewResponder implements NodeHandler {
    public final LayoutNodeBase view;

    public BringIntoViewResponder(LayoutNodeBase layoutNodeBase) {
        this.view = layoutNodeBase;
    }

    @Override // app.compose.node.NodeHandler
    public final Object bringIntoView(Coordinates coordinates, Action boundsProvider, Continuation continuation) {
        ContentColorKey contentColorKey = AndroidCompositionLocals_androidKt.f;
        View view = (View) NodeLocals.currentValueOf(this.view, contentColorKey);
        long offset = LayoutModifiers.rootOffset(coordinates);
        Bounds bounds = (Bounds) boundsProvider.invoke();
        Bounds translated = bounds != null ? bounds.translate(offset) : null;
        if (translated != null) {
            float left = translated.left;
            float top = translated.top;
            // Edges are cast to int, which truncates toward zero, so a left of 10.7 becomes 10;
            // passing false for immediate lets the view scroll smoothly.
            view.requestRectangleOnScreen(new Rect((int) left, (int) top, (int) translated.right, (int) translated.bottom), false);
        }
        return Unit.INSTANCE;
    }
}
