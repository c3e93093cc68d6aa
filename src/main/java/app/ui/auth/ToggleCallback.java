/*
 * Function0 that pairs a MutableState with a wrapped action, behaving differently by mode.
 */
package app.ui.auth;

import app.playback.SearchScreenKt;
import app.playback2.PlaybackUtils;

public final class ToggleCallback implements kotlin.jvm.functions.Function0 {
    public final int mode;
    public final kotlin.jvm.functions.Function0 action;
    public final androidx.compose.runtime.MutableState state;

    public ToggleCallback(int mode, kotlin.jvm.functions.Function0 action, androidx.compose.runtime.MutableState state) {
        this.mode = mode;
        this.action = action;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        kotlin.jvm.functions.Function0 action = this.action;
        androidx.compose.runtime.MutableState state = this.state;
        switch (this.mode) {
            // In mode 0, a call made while getBooleanValue2(state) is false only sets state to
            // TRUE. A later call, once it returns true, runs action and leaves state untouched.
            case 0:
                if (SearchScreenKt.getBooleanValue2(state)) {
                    action.invoke();
                } else {
                    state.setValue(Boolean.TRUE);
                }
                return unit;
            default:
                {
                    String tag = PlaybackUtils.TAG;
                    // Other modes clear state to null before running action, so action already
                    // sees the cleared value.
                    state.setValue(null);
                    action.invoke();
                    return unit;
                }
        }
    }
}
