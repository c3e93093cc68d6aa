/*
 * Computes an animation fraction from a shared millisecond clock each time it is invoked, in one
 * of two modes chosen by kind. A non-zero kind gives a linear ramp that repeats every 1600 ms, or
 * -1 when disabled. Kind 0 gives an eased triangle wave over 4400 ms, or a fixed 0.5 when
 * disabled.
 */
package app.ui.draw;

import q0.MutableLongState;

import u.KeyParser;

import lg.Action;

public final class AnimatedFloat implements Action {
    public final int kind;
    public final boolean enabled;
    public final MutableLongState clock;

    public AnimatedFloat(boolean enabled, MutableLongState clock, int i) {
        this.kind = i;
        this.enabled = enabled;
        this.clock = clock;
    }

    @Override
    public final Object invoke() {
        if (this.kind != 0) {
            // A clock value of 2000 gives 400 / 1600 = 0.25.
            return !this.enabled ? -1.0f : ((float) (clock.getLongValue() % 1600)) / 1600.0f;
        }

        float fraction;
        if (!this.enabled) {
            fraction = 0.5f;
        } else {
            // Ping-pong over a 4400 ms cycle, eased.
            float phase = (float) (clock.getLongValue() % 4400);
            // The fraction rises from 0 to 1 over the first 2200 ms, then falls back; phase 3300
            // gives (4400 - 3300) / 2200 = 0.5 before easing.
            float f = (float) (phase < 2200.0f ? phase / 2200L : (4400L - phase) / 2200L);
            fraction = KeyParser.easing.transform(f);
        }

        return fraction;
    }
}
