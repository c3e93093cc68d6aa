/*
 * Holds the focus easing curve and gives it value semantics. focusDurationMillis 120,
 * screenTransitionMillis 150 and heroFadeMillis 200 are fixed and appear only in hashCode and
 * toString.
 */
package app.skin;

import androidx.compose.animation.core.Easing;

public final class MotionTokens {
    public final Easing focusEasing;

    public MotionTokens(Easing easing) {
        this.focusEasing = easing;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MotionTokens)) {
            return false;
        }
        MotionTokens motionTokens = (MotionTokens) obj;
        motionTokens.getClass();
        if (!this.focusEasing.equals(motionTokens.focusEasing)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // 3720 is 120 * 31, so the hash folds 120, easing, 150 and 200 in toString order.
        return ((((this.focusEasing.hashCode() + 3720) * 31) + 150) * 31) + 200;
    }

    @Override
    public final String toString() {
        return "ArvioMotionTokens(focusDurationMillis=120, focusEasing=" + this.focusEasing + ", screenTransitionMillis=150, heroFadeMillis=200)";
    }
}
