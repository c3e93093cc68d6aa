/*
 * Immutable description of one stroke: its width, its path data string and whether it is animated.
 * The constructor takes these in a different order from the fields.
 */
package app.ui.draw;

public final class StrokeSpec {
    public final boolean animated;
    public final String pathData;
    public final float strokeWidth;

    public StrokeSpec(float strokeWidth, String pathData, boolean animated) {
        this.pathData = pathData;
        this.strokeWidth = strokeWidth;
        this.animated = animated;
    }
}
