/*
 * Adapts a fixed set of settings-page arguments to a two-argument callable. The constructor
 * captures the page text, UI state, view model, visibility context, focus requester, fourteen
 * actions and two change masks. Each invoke hands them unchanged to
 * SettingsScreensKt.SettingsPage, together with the Composer it receives. Nothing captured is
 * recomputed between calls, so every invocation renders the page from the same values; only the
 * two masks are re-derived each time.
 */
package app.settings;

import app.core.Unit;
import app.focus.FocusRequester;
import app.functions.Action;
import app.functions.Function2;
import app.runtime.Composer;
import app.runtime.ComposerUtils;

public final class PlayerSettingsScreen implements Function2 {

    public final String text;
    public final SettingsUiState uiState;
    public final SettingsViewModel viewModel;
    public final SettingsVisibilityContext visibilityContext;
    public final FocusRequester focusRequester;
    public final Action onAction1;
    public final Action onAction2;
    public final Action onAction3;
    public final Action onAction4;
    public final Action onAction5;
    public final Action onAction6;
    public final Action onAction7;
    public final Action onAction8;
    public final Action onAction9;
    public final Action onAction10;
    public final Action onAction11;
    public final Action onAction12;
    public final Action onAction13;
    public final Action onAction14;
    /**
     * changed and changed1 are bit masks; invoke passes each through
     * ComposerUtils.updateChangedFlags and forwards them as SettingsPage's last two arguments.
     */
    public final int changed;
    public final int changed1;

    /**
     * Keeps every argument as the reference given, with no checks. The parameter order here must
     * line up with the order invoke uses when it calls SettingsPage.
     */
    public PlayerSettingsScreen(String text, SettingsUiState uiState, SettingsViewModel viewModel, SettingsVisibilityContext visibilityContext, FocusRequester focusRequester, Action onAction1, Action onAction2, Action onAction3, Action onAction4, Action onAction5, Action onAction6, Action onAction7, Action onAction8, Action onAction9, Action onAction10, Action onAction11, Action onAction12, Action onAction13, Action onAction14, int changed, int changed1) {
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
        // The lowest bit of changed is forced on before conversion, while changed1 below is
        // converted as is. For example, a changed of 4 reaches updateChangedFlags as 5, and a
        // changed of 5 stays 5.
        int changedFlags = ComposerUtils.updateChangedFlags(this.changed | 1);
        int changedFlags1 = ComposerUtils.updateChangedFlags(this.changed1);
        SettingsViewModel settingsViewModel = this.viewModel;
        SettingsVisibilityContext settingsVisibilityContext = this.visibilityContext;
        Action action = this.onAction13;
        Action action2 = this.onAction14;
        SettingsScreensKt.SettingsPage(this.text, this.uiState, settingsViewModel, settingsVisibilityContext, this.focusRequester, this.onAction1, this.onAction2, this.onAction3, this.onAction4, this.onAction5, this.onAction6, this.onAction7, this.onAction8, this.onAction9, this.onAction10, this.onAction11, this.onAction12, action, action2, composer, changedFlags, changedFlags1);
        return Unit.INSTANCE;
    }
}
