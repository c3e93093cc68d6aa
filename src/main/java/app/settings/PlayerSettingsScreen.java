package app.settings;

import kotlin.Unit;
import androidx.compose.ui.focus.FocusRequester;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.*;

/**
 * Re-invocation wrapper for SettingsPage. It holds every argument so the page can be drawn again
 * with exactly the same inputs.
 */
public final class PlayerSettingsScreen implements Function2 {

    public final String text;
    public final SettingsUiState uiState;
    public final SettingsViewModel viewModel;
    public final SettingsVisibilityContext visibilityContext;
    public final FocusRequester focusRequester;
    public final Function0 onAction1;
    public final Function0 onAction2;
    public final Function0 onAction3;
    public final Function0 onAction4;
    public final Function0 onAction5;
    public final Function0 onAction6;
    public final Function0 onAction7;
    public final Function0 onAction8;
    public final Function0 onAction9;
    public final Function0 onAction10;
    public final Function0 onAction11;
    public final Function0 onAction12;
    public final Function0 onAction13;
    public final Function0 onAction14;
    public final int changed;
    public final int changed1;

    public PlayerSettingsScreen(String text, SettingsUiState uiState, SettingsViewModel viewModel, SettingsVisibilityContext visibilityContext, FocusRequester focusRequester, Function0 onAction1, Function0 onAction2, Function0 onAction3, Function0 onAction4, Function0 onAction5, Function0 onAction6, Function0 onAction7, Function0 onAction8, Function0 onAction9, Function0 onAction10, Function0 onAction11, Function0 onAction12, Function0 onAction13, Function0 onAction14, int changed, int changed1) {
        this.text = text;
        this.uiState = uiState;
        this.viewModel = viewModel;
        this.visibilityContext = visibilityContext;
        this.focusRequester = focusRequester;
        this.onAction1 = onAction1;
        this.onAction2 = onAction2;
        this.onAction3 = onAction3;
        this.onAction4 = onAction4;
        this.onAction5 = onAction5;
        this.onAction6 = onAction6;
        this.onAction7 = onAction7;
        this.onAction8 = onAction8;
        this.onAction9 = onAction9;
        this.onAction10 = onAction10;
        this.onAction11 = onAction11;
        this.onAction12 = onAction12;
        this.onAction13 = onAction13;
        this.onAction14 = onAction14;
        this.changed = changed;
        this.changed1 = changed1;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // The low bit is set on the first flags word before conversion, but changed1 is converted
        // as is. Both words must reach SettingsPage in this order.
        int changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        int changedFlags1 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed1);
        SettingsViewModel settingsViewModel = this.viewModel;
        SettingsVisibilityContext settingsVisibilityContext = this.visibilityContext;
        Function0 action = this.onAction13;
        Function0 action2 = this.onAction14;
        // All arguments are positional, and the fourteen Function0 callbacks share one type. Swapping
        // two of them still compiles but wires a control to the wrong handler.
        SettingsScreensKt.SettingsPage(this.text, this.uiState, settingsViewModel, settingsVisibilityContext, this.focusRequester, this.onAction1, this.onAction2, this.onAction3, this.onAction4, this.onAction5, this.onAction6, this.onAction7, this.onAction8, this.onAction9, this.onAction10, this.onAction11, this.onAction12, action, action2, composer, changedFlags, changedFlags1);
        return Unit.INSTANCE;
    }
}
