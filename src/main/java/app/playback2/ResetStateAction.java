/*
 * Zero-argument callback that writes one value into a single shared Compose state. The mode, fixed
 * at construction, picks null, Boolean.TRUE, Boolean.FALSE, a SearchMode constant, or a call to a
 * settings helper. The state is declared untyped because different modes store values of different
 * types. Each instance must therefore be built with a state whose readers accept what its mode
 * writes. Every branch returns Unit.
 */
package app.playback2;

public final class ResetStateAction implements kotlin.jvm.functions.Function0 {
    public final int mode;
    /**
     * The same state object can receive null, a Boolean or a SearchMode, depending only on mode.
     */
    public final androidx.compose.runtime.MutableState flag;

    public ResetStateAction(int mode, androidx.compose.runtime.MutableState flag) {
        this.mode = mode;
        this.flag = flag;
    }

    @Override
    public final Object invoke() {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        androidx.compose.runtime.MutableState state = this.flag;
        // Example: new ResetStateAction(9, s).invoke() leaves s holding SearchMode.ManualUrl, and
        // mode 13 leaves it holding Boolean.FALSE.
        switch (this.mode) {
            // Modes 0, 1 and 3 to 6 clear the state to null, so readers must handle a missing
            // value.
            case 0: {
                String tag = PlaybackUtils.TrackTag;
                state.setValue(null);
                return unit;
            }
            case 1: {
                String tag = PlaybackUtils.TrackTag;
                state.setValue(null);
                return unit;
            }
            // Modes 2 and 7 write Boolean.TRUE directly, as do modes 12 and 26 further down.
            case 2: {
                String tag = PlaybackUtils.TrackTag;
                state.setValue(Boolean.TRUE);
                return unit;
            }
            case 3:
                state.setValue(null);
                return unit;
            case 4:
                state.setValue(null);
                return unit;
            case 5:
                state.setValue(null);
                return unit;
            case 6:
                state.setValue(null);
                return unit;
            case 7:
                state.setValue(Boolean.TRUE);
                return unit;
            case 8: {
                // Modes 8 and 10 both select SearchMode.Search, and modes 9 and 11 both select
                // SearchMode.ManualUrl. The value is written straight into the state.
                app.settings.SearchMode searchMode = app.settings.SearchMode.Search;
                androidx.compose.runtime.CompositionLocal scrollContainer = app.settings.SettingsScreensKt.LocalScrollContainer;
                state.setValue(searchMode);
                return unit;
            }
            case 9: {
                app.settings.SearchMode searchMode = app.settings.SearchMode.ManualUrl;
                androidx.compose.runtime.CompositionLocal scrollContainer = app.settings.SettingsScreensKt.LocalScrollContainer;
                state.setValue(searchMode);
                return unit;
            }
            case 10: {
                app.settings.SearchMode searchMode = app.settings.SearchMode.Search;
                androidx.compose.runtime.CompositionLocal scrollContainer = app.settings.SettingsScreensKt.LocalScrollContainer;
                state.setValue(searchMode);
                return unit;
            }
            case 11: {
                app.settings.SearchMode searchMode = app.settings.SearchMode.ManualUrl;
                androidx.compose.runtime.CompositionLocal scrollContainer = app.settings.SettingsScreensKt.LocalScrollContainer;
                state.setValue(searchMode);
                return unit;
            }
            case 12: {
                // Sets TRUE on the state directly, without going through the settings helpers.
                androidx.compose.runtime.CompositionLocal scrollContainer = app.settings.SettingsScreensKt.LocalScrollContainer;
                state.setValue(Boolean.TRUE);
                return unit;
            }
            case 13: {
                androidx.compose.runtime.CompositionLocal scrollContainer = app.settings.SettingsScreensKt.LocalScrollContainer;
                // Modes 13, 14, 16 to 18, 20, 25, 27 and 28 write Boolean.FALSE directly, like the
                // default branch.
                state.setValue(Boolean.FALSE);
                return unit;
            }
            case 14: {
                androidx.compose.runtime.CompositionLocal scrollContainer = app.settings.SettingsScreensKt.LocalScrollContainer;
                state.setValue(Boolean.FALSE);
                return unit;
            }
            case 15:
                // Modes 15 and 21 hand the state to writeBooleanState with true and false
                // respectively. What is stored is decided by that helper, not here.
                app.settings.SettingsScreensKt.writeBooleanState(state, true);
                return unit;
            case 16: {
                androidx.compose.runtime.CompositionLocal scrollContainer = app.settings.SettingsScreensKt.LocalScrollContainer;
                state.setValue(Boolean.FALSE);
                return unit;
            }
            case 17: {
                androidx.compose.runtime.CompositionLocal scrollContainer = app.settings.SettingsScreensKt.LocalScrollContainer;
                state.setValue(Boolean.FALSE);
                return unit;
            }
            case 18: {
                androidx.compose.runtime.CompositionLocal scrollContainer = app.settings.SettingsScreensKt.LocalScrollContainer;
                state.setValue(Boolean.FALSE);
                return unit;
            }
            case 19:
                // Modes 19 and 22 go through setToggleState with true and false, so any extra work
                // that helper does happens only for these two modes.
                app.settings.SettingsScreensKt.setToggleState(state, true);
                return unit;
            case 20: {
                androidx.compose.runtime.CompositionLocal scrollContainer = app.settings.SettingsScreensKt.LocalScrollContainer;
                state.setValue(Boolean.FALSE);
                return unit;
            }
            case 21:
                app.settings.SettingsScreensKt.writeBooleanState(state, false);
                return unit;
            case 22:
                app.settings.SettingsScreensKt.setToggleState(state, false);
                return unit;
            case 23:
                // Modes 23 and 24 go through setToggleValue with false and true; the order is the
                // reverse of the writeBooleanState and setToggleState pairs.
                app.settings.SettingsScreensKt.setToggleValue(state, false);
                return unit;
            case 24:
                app.settings.SettingsScreensKt.setToggleValue(state, true);
                return unit;
            case 25: {
                androidx.compose.runtime.CompositionLocal scrollContainer = app.settings.SettingsScreensKt.LocalScrollContainer;
                state.setValue(Boolean.FALSE);
                return unit;
            }
            case 26: {
                androidx.compose.runtime.CompositionLocal scrollContainer = app.settings.SettingsScreensKt.LocalScrollContainer;
                state.setValue(Boolean.TRUE);
                return unit;
            }
            case 27: {
                androidx.compose.runtime.CompositionLocal scrollContainer = app.settings.SettingsScreensKt.LocalScrollContainer;
                state.setValue(Boolean.FALSE);
                return unit;
            }
            case 28: {
                androidx.compose.runtime.CompositionLocal scrollContainer = app.settings.SettingsScreensKt.LocalScrollContainer;
                state.setValue(Boolean.FALSE);
                return unit;
            }
            // Any mode outside 0 to 28, including a negative one, falls through to writing
            // Boolean.FALSE.
            default: {
                androidx.compose.runtime.CompositionLocal scrollContainer = app.settings.SettingsScreensKt.LocalScrollContainer;
                state.setValue(Boolean.FALSE);
                return unit;
            }
        }
    }
}
