/*
 * Wraps one callback and two u0_2 states in a no-argument function whose invoke picks its work by
 * a tab number fixed at construction. Tab 0 hands all three to SourcePickerKt.handleBack. Tabs 1
 * and 2 reset both states and then run the callback. Any other tab clears the first state and
 * resets filters with the callback.
 */
package app.playback3;

import java.util.List;
import lg.Function0;
import q0.u0_2;
import vf.Unit;

public final class ActionRunner implements Function0 {
    public final Function0 action;
    public final u0_2 firstState;
    public final u0_2 secondState;
    public final int tab;

    /**
     * Fixes tab at 3, which reaches the default branch: setFlagValue(false) on the first state,
     * then resetFilters with the callback and the second state.
     */
    public ActionRunner(Function0 action, u0_2 firstState, u0_2 secondState) {
        this.tab = 3;
        this.firstState = firstState;
        this.action = action;
        this.secondState = secondState;
    }

    public ActionRunner(Function0 action, u0_2 state, u0_2 flagState, int tab) {
        this.tab = tab;
        this.action = action;
        this.firstState = state;
        this.secondState = flagState;
    }

    @Override
    public final Object invoke() {
        switch (this.tab) {
            case 0:
                SourcePickerKt.handleBack(this.action, this.firstState, this.secondState);
                return Unit.INSTANCE;
            case 1: {
                List filterLabels = SourcePickerKt.filterLabels;
                // Both states are reset before the callback runs, so the callback already sees
                // them cleared.
                this.firstState.setValue(Boolean.FALSE);
                SourcePickerKt.clearFlag(this.secondState);
                this.action.invoke();
                return Unit.INSTANCE;
            }
            case 2: {
                List filterLabels = SourcePickerKt.filterLabels;
                this.firstState.setValue(Boolean.FALSE);
                SourcePickerKt.clearFlag(this.secondState);
                this.action.invoke();
                return Unit.INSTANCE;
            }
            default:
                SourcePickerKt.setFlagValue(this.firstState, false);
                SourcePickerKt.resetFilters(this.action, this.secondState);
                return Unit.INSTANCE;
        }
    }
}
