/*
 * Callback that takes a Composer and an integer and calls one of two UI functions, passing the
 * stored enabled flag, value and three actions. Which function runs depends on the constructor:
 * the six-argument one sets variant 1 and the five-argument one sets variant 0.
 */
package app.livetv;

import app.playback3.RescueScreensKt;
import core.Unit;
import lambdas.Action;
import lambdas.Function2;
import runtime.Composer;
import runtime.ComposerUtils;

public final class ActionRunner2 implements Function2 {
    /**
     * Variant 0 runs bindActions and any other value runs SeasonRescueSheet; the constructors only
     * ever set 0 or 1.
     */
    public final int variant;
    public final boolean enabled;
    public final int value;
    public final Action primaryAction;
    public final Action secondaryAction;
    public final Action dismissAction;

    public ActionRunner2(boolean enabled, int value, Action primaryAction, Action secondaryAction, Action dismissAction, int mask) {
        this.variant = 1;
        this.enabled = enabled;
        this.value = value;
        this.primaryAction = primaryAction;
        this.secondaryAction = secondaryAction;
        this.dismissAction = dismissAction;
    }

    public ActionRunner2(boolean enabled, Action primaryAction, Action secondaryAction, Action dismissAction, int value) {
        this.variant = 0;
        this.enabled = enabled;
        this.primaryAction = primaryAction;
        this.secondaryAction = secondaryAction;
        this.dismissAction = dismissAction;
        this.value = value;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                // In this branch value serves as the caller's change flags, and ORing 1 sets their
                // lowest bit, so 4 becomes 5 before updateChangedFlags.
                int changedFlags = ComposerUtils.updateChangedFlags(this.value | 1);
                PlaybackUtils2.bindActions(this.enabled, this.primaryAction, this.secondaryAction, this.dismissAction, composer, changedFlags);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Number) obj2).intValue();
                // In this branch value goes to SeasonRescueSheet as an ordinary argument, and the
                // change flags start from the fixed constant.
                int updatedFlags = ComposerUtils.updateChangedFlags(24577);
                RescueScreensKt.SeasonRescueSheet(this.enabled, this.value, this.primaryAction, this.secondaryAction, this.dismissAction, composer2, updatedFlags);
                return Unit.INSTANCE;
        }
    }
}
