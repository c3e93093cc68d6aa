package app.settings;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.*;
import app.startup.AppNavigationKt;

/**
 * Composable lambda that passes two actions to a screen or dialog chosen by caseIndex. Any value
 * above 2 goes to ModalContainer.
 */
public final class PairActionDispatcher implements Function2 {
    public final Function0 first;
    public final Function0 second;
    public final int caseIndex;

    /**
     * changed is not stored.
     */
    public PairActionDispatcher(Function0 first, Function0 second, int changed, int caseIndex) {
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
            case 0: SettingsScreensKt.CollectionsScreen(this.first, this.second, $composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 1: SettingsScreensKt.SignOutDialog(this.first, this.second, $composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            // Case 2 alone uses the fixed flags 49 instead of 1.
            case 2: SettingsScreensKt.drawClearDataDialog(this.first, this.second, $composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(49));
                return Unit.INSTANCE;
            default:
                AppNavigationKt.ModalContainer(this.first, this.second, $composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
        }
    }
}
