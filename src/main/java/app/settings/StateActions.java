/*
 * Zero-argument Action bound to one MutableState2, with caseIndex selecting what invoke does to
 * that state. Some branches write a fixed value: TRUE, a true or false through a helper, or null.
 * Others read the state and return it. The rest treat the stored value as an Action or a
 * PlaybackSession and call it or release it. Because those branches cast the stored value, a state
 * holding another type makes invoke throw a ClassCastException, and a null value makes it throw a
 * NullPointerException.
 */
package app.settings;

import java.util.List;

import app.core.Unit;
import app.functions.Action;
import app.playback3.ComponentsKt;
import app.playback3.PlaybackSession;
import app.playback3.SourcePickerKt;
import app.runtime.MutableState2;
import app.runtime.StateKey;
import app.shape.RoundedShape;

public final class StateActions implements Action {
    public final MutableState2 state;
    public final int caseIndex;

    public StateActions(int caseIndex, MutableState2 mutableState2) {
        this.caseIndex = caseIndex;
        this.state = mutableState2;
    }

    @Override
    public final Object invoke() {
        // Cases 0, 7, 8 and 9 all set the state to TRUE directly.
        switch (this.caseIndex) {
            case 0: {
                StateKey localScrollContainer = SettingsScreensKt.LocalScrollContainer;
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            }
            // Cases 1–3 write true and cases 4–6 write false, each through a different helper with
            // the same pattern.
            case 1: SettingsScreensKt.writeBooleanState(this.state, true);
                return Unit.INSTANCE;
            case 2: SettingsScreensKt.setToggleState(this.state, true);
                return Unit.INSTANCE;
            case 3: SettingsScreensKt.setToggleValue(this.state, true);
                return Unit.INSTANCE;
            case 4: SettingsScreensKt.writeBooleanState(this.state, false);
                return Unit.INSTANCE;
            case 5: SettingsScreensKt.setToggleState(this.state, false);
                return Unit.INSTANCE;
            case 6: SettingsScreensKt.setToggleValue(this.state, false);
                return Unit.INSTANCE;
            case 7: {
                StateKey localScrollContainer = SettingsScreensKt.LocalScrollContainer;
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            }
            case 8: {
                StateKey localScrollContainer = SettingsScreensKt.LocalScrollContainer;
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            }
            case 9: {
                StateKey localScrollContainer = SettingsScreensKt.LocalScrollContainer;
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            }
            // Cases 10, 25 and every index above 25 or below 0 clear the state to null.
            case 10: this.state.setValue(null);
                return Unit.INSTANCE;
            // Runs the stored Action and compares its numeric result as a float with 1.0, e.g.
            // 0.99 gives false and 1.0 or 1.5 gives true.
            case 11: return Boolean.valueOf(((Number) ((Action) this.state.getValue()).invoke()).floatValue() >= 1.0f);
            // Cases 12, 13, 15 and 16 return the state's current value without side effects.
            case 12: return this.state.getValue();
            case 13: return this.state.getValue();
            // Returns whatever the stored Action returns; case 17 does the same but casts the
            // result to Boolean.
            case 14: return ((Action) this.state.getValue()).invoke();
            case 15: return this.state.getValue();
            case 16: return this.state.getValue();
            case 17: return (Boolean) ((Action) this.state.getValue()).invoke();
            // Case 18 runs the stored Action and reports TRUE whatever it returned.
            case 18: ((Action) this.state.getValue()).invoke();
                return Boolean.TRUE;
            // Cases 19–22 run the stored Action and discard its result.
            case 19: ((Action) this.state.getValue()).invoke();
                return Unit.INSTANCE;
            case 20: ((Action) this.state.getValue()).invoke();
                return Unit.INSTANCE;
            case 21: ((Action) this.state.getValue()).invoke();
                return Unit.INSTANCE;
            case 22: {
                RoundedShape cardShape = ComponentsKt.cardShape;
                ((Action) this.state.getValue()).invoke();
                return Unit.INSTANCE;
            }
            // Cases 23 and 24 release the PlaybackSession held in the state; the state itself is
            // not cleared.
            case 23: ((PlaybackSession) this.state.getValue()).release();
                return Unit.INSTANCE;
            case 24: ((PlaybackSession) this.state.getValue()).release();
                return Unit.INSTANCE;
            case 25: {
                List options = SourcePickerKt.options;
                this.state.setValue(null);
                return Unit.INSTANCE;
            }
            default: {
                List options = SourcePickerKt.options;
                this.state.setValue(null);
                return Unit.INSTANCE;
            }
        }
    }
}
