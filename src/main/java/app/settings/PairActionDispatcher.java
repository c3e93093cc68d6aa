/*
 * Two-action Function2 that renders a settings dialog or screen, chosen by caseIndex. invoke casts
 * its first argument to the Composer and always forwards first and second unchanged to the chosen
 * composable. The caller's changed integer is not forwarded; each branch passes a fixed value
 * through updateChangedFlags instead.
 */
package app.settings;

import app.core.Unit;
import app.functions.Action;
import app.functions.Function2;
import app.runtime.Composer;
import app.runtime.ComposerUtils;
import app.startup.AppNavigationKt;

public final class PairActionDispatcher implements Function2 {
    public final Action first;
    public final Action second;
    public final int caseIndex;

    public PairActionDispatcher(Action first, Action second, int changed, int caseIndex) {
        this.caseIndex = caseIndex;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        int caseIndex = this.caseIndex;
        Composer $composer = (Composer) p1;
        ((Integer) p2).getClass();
        switch (caseIndex) {
            case 0: SettingsScreensKt.CollectionsScreen(this.first, this.second, $composer, ComposerUtils.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 1: SettingsScreensKt.SignOutDialog(this.first, this.second, $composer, ComposerUtils.updateChangedFlags(1));
                return Unit.INSTANCE;
            // Case 2 is the only branch that passes 49 instead of 1 to updateChangedFlags.
            case 2: SettingsScreensKt.drawClearDataDialog(this.first, this.second, $composer, ComposerUtils.updateChangedFlags(49));
                return Unit.INSTANCE;
            // Any caseIndex outside 0–2, including negative values, renders ModalContainer with
            // the two actions.
            default:
                AppNavigationKt.ModalContainer(this.first, this.second, $composer, ComposerUtils.updateChangedFlags(1));
                return Unit.INSTANCE;
        }
    }
}
