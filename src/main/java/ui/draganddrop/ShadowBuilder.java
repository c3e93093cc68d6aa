/*
 * Draws a drag-and-drop shadow by running a drawing function against Android's shadow Canvas.
 * onDrawShadow points a fresh CanvasDrawScope's state at that canvas, the stored Callbacks,
 * left-to-right direction and the stored size, then puts back the previous values.
 * onProvideShadowMetrics sizes the shadow from the same packed size and places the touch point at
 * its center.
 */
package ui.draganddrop;

import android.graphics.Canvas;
import android.graphics.Point;
import android.view.View;

import app.density.Callbacks;
import app.density.DensityInfo;
import app.density.LayoutDirection;

import app.drawing.CanvasHolder;
import app.drawing.DrawCanvas;
import app.drawing.DrawPaint;

import app.drawscope.CanvasDrawScope;
import app.drawscope.DrawContextState;

import app.geometry.DurationValue;

import app.lambdas.Function1;

import app.database.DatabaseUtils;

public final class ShadowBuilder extends View.DragShadowBuilder {
    public final Callbacks drawTarget;
    /**
     * Packed width and height of the shadow; also installed as the draw scope's size.
     */
    public final long density;
    public final Function1 drawer;

    public ShadowBuilder(Callbacks drawTarget, long density, Function1 drawer) {
        this.drawTarget = drawTarget;
        this.density = density;
        this.drawer = drawer;
    }

    @Override // android.view.View.DragShadowBuilder
    public final void onDrawShadow(Canvas canvas) {
        CanvasDrawScope drawScope = new CanvasDrawScope();
        LayoutDirection layoutDirection = LayoutDirection.Ltr;
        Canvas emptyCanvas = CanvasHolder.EMPTY_CANVAS;
        DrawCanvas drawCanvas = new DrawCanvas();
        drawCanvas.canvas = canvas;
        DrawContextState state = drawScope.drawParams;
        DensityInfo previousDensity = state.density;
        LayoutDirection previousDirection = state.layoutDirection;
        DrawPaint previousCanvas = state.canvas;
        long previousSize = state.size;
        state.density = this.drawTarget;
        state.layoutDirection = layoutDirection;
        state.canvas = drawCanvas;
        state.size = this.density;
        // save and restore bracket the drawer, so any transforms or clips it leaves on the canvas
        // are undone.
        drawCanvas.save();
        this.drawer.invoke(drawScope);
        drawCanvas.restore();
        state.density = previousDensity;
        state.layoutDirection = previousDirection;
        state.canvas = previousCanvas;
        state.size = previousSize;
    }

    @Override // android.view.View.DragShadowBuilder
    public final void onProvideShadowMetrics(Point point, Point point2) {
        point.set(DatabaseUtils.toPixelInt(DurationValue.width(this.density) / this.drawTarget.getDensity(), this.drawTarget), DatabaseUtils.toPixelInt(DurationValue.height(this.density) / this.drawTarget.getDensity(), this.drawTarget));
        // The touch point is half the shadow size, so a 200 by 100 shadow is held at (100, 50),
        // its center; odd sizes round down.
        point2.set(point.x / 2, point.y / 2);
    }
}
