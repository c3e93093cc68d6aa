/*
 * Holds the focus values that vary, an easing curve and three Dp widths, plus the fixed values
 * 1.05, 0.97, 120 and 0.0, which appear only inside equals, hashCode and toString. In the text
 * output those fixed values are labelled scaleFocused, scalePressed, durationMillis and glowAlpha.
 * Every instance shares them, so two instances are equal exactly when their easing and widths
 * match.
 */
package app.skin;

import app.database.DatabaseUtils;
import androidx.compose.ui.unit.Dp;
import app.compose.DpValues;
import androidx.compose.animation.core.Easing;

public final class FocusTokens {
    public final Easing easing;
    public final float glowWidth;
    public final float outlineWidth;
    public final float translationZFocused;

    /**
     * Constructor order is easing, outlineWidth, glowWidth, translationZFocused, the same order
     * equals, hashCode and toString use.
     */
    public FocusTokens(Easing easing, float outlineWidth, float glowWidth, float translationZFocused) {
        this.easing = easing;
        this.outlineWidth = outlineWidth;
        this.glowWidth = glowWidth;
        this.translationZFocused = translationZFocused;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FocusTokens)) {
            return false;
        }
        FocusTokens focusTokens = (FocusTokens) obj;
        focusTokens.getClass();
        // The constant comparisons always pass, so equality depends on easing and the three widths
        // compared with Dp.equals-impl0.
        if (Float.compare(1.05f, 1.05f) != 0 || Float.compare(0.97f, 0.97f) != 0 || !this.easing.equals(focusTokens.easing) || !DpValues.equals(this.outlineWidth, focusTokens.outlineWidth) || !DpValues.equals(this.glowWidth, focusTokens.glowWidth) || Float.compare(0.0f, 0.0f) != 0 || !DpValues.equals(this.translationZFocused, focusTokens.translationZFocused)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Fixed values (scales, duration 120, glow alpha 0) are part of the hash.
        int i = Float.floatToIntBits(1.05f) * 31;
        // The fold follows toString order: the bits of 1.05, the bits of 0.97, 120, easing,
        // outlineWidth, glowWidth, 0.0, then translationZFocused. translationZFocused's bits are
        // added last without another multiply by 31.
        int i1 = ((Float.floatToIntBits(0.97f) + i) * 31 + 120) * 31;
        int i2 = (this.easing.hashCode() + i1) * 31;
        int k = DatabaseUtils.hashFloat(this.outlineWidth, i2, 31);
        int k1 = DatabaseUtils.hashFloat(0.0f, DatabaseUtils.hashFloat(this.glowWidth, k, 31), 31);
        return Float.floatToIntBits(this.translationZFocused) + k1;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("ArvioFocusTokens(scaleFocused=1.05, scalePressed=0.97, durationMillis=120, easing=");
        sb.append(this.easing);
        sb.append(", outlineWidth=");
        sb.append(DpValues.toString(this.outlineWidth));
        sb.append(", glowWidth=");
        return sb.append(DpValues.toString(this.glowWidth)).append(", glowAlpha=0.0, translationZFocused=").append(DpValues.toString(this.translationZFocused)).append(")").toString();
    }
}
