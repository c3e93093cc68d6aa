/*
 * Provides one shared cubic Bezier easing curve, easeOut, whose control points are (0, 0) and
 * (0.2, 1).
 */
package theme;

import androidx.compose.animation.core.CubicBezierEasing;

public abstract class Easings {
    public static final CubicBezierEasing easeOut = new CubicBezierEasing(0.0f, 0.0f, 0.2f, 1.0f);

    // NaN checks on the parameters of the other easing curves
    static {
        // Every argument checked here is a non-NaN float literal, so none of these branches can
        // throw and class loading does not fail at this point. Only the fourth set matches the
        // parameters of easeOut.
        if (Float.isNaN(0.4F) || Float.isNaN(0.0F) || Float.isNaN(0.2F) || Float.isNaN(1.0F)) {
            throw new IllegalArgumentException("Parameters to CubicBezierEasing cannot be NaN. Actual parameters are: 0.4, 0.0, 0.2, 1.0.");
        }
        if (Float.isNaN(0.42F) || Float.isNaN(0.0F) || Float.isNaN(0.58F) || Float.isNaN(1.0F)) {
            throw new IllegalArgumentException("Parameters to CubicBezierEasing cannot be NaN. Actual parameters are: 0.42, 0.0, 0.58, 1.0.");
        }
        if (Float.isNaN(0.4F) || Float.isNaN(0.0F) || Float.isNaN(0.6F) || Float.isNaN(1.0F)) {
            throw new IllegalArgumentException("Parameters to CubicBezierEasing cannot be NaN. Actual parameters are: 0.4, 0.0, 0.6, 1.0.");
        }
        if (Float.isNaN(0.0F) || Float.isNaN(0.0F) || Float.isNaN(0.2F) || Float.isNaN(1.0F)) {
            throw new IllegalArgumentException("Parameters to CubicBezierEasing cannot be NaN. Actual parameters are: 0.0, 0.0, 0.2, 1.0.");
        }
        if (Float.isNaN(0.1F) || Float.isNaN(0.0F) || Float.isNaN(0.3F) || Float.isNaN(1.0F)) {
            throw new IllegalArgumentException("Parameters to CubicBezierEasing cannot be NaN. Actual parameters are: 0.1, 0.0, 0.3, 1.0.");
        }
    }
}
