/*
 * Wraps a settings row so it can be composed later. It captures two strings, two booleans, a
 * Function1 callback, a Modifier and a flags value. When invoked with a Composer, it passes them
 * all, in that order, to SettingsScreensKt.SettingsRow or to TaskHelper.ToggleRow.
 */
package app.settings;

import app.compose.Composer;
import app.compose.ComposerUtils;
import app.function.Function1;
import app.function.Function2;
import app.imageloader.TaskHelper;
import app.ui.layout.Modifier;
import app.util.Unit;

public final class RouteInvoker implements Function2 {
    public final boolean $anyNetworkScanning;
    public final boolean $autoStartAfterPair;
    public final Function1 $focusRotation;
    public final String $icon;
    public final Modifier $inputMode;
    public final String $subtitle;
    public final int $targetScale;
    /**
     * In invoke, 0 selects SettingsRow and any other value selects ToggleRow.
     */
    public final int $r8$classId;

    public RouteInvoker(String str, String str2, boolean z, boolean z2, Function1 function1, Modifier modifier, int i, int i2) {
        this.$r8$classId = i2;
        this.$icon = str;
        this.$subtitle = str2;
        this.$anyNetworkScanning = z;
        this.$autoStartAfterPair = z2;
        this.$focusRotation = function1;
        this.$inputMode = modifier;
        this.$targetScale = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$r8$classId) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // The stored $targetScale is passed with its lowest bit set, e.g. 6 becomes 7 and
                // 0 becomes 1.
                int iF0 = ComposerUtils.updateChangedFlags(this.$targetScale | 1);
                Function1 function1 = this.$focusRotation;
                Modifier modifier = this.$inputMode;
                SettingsScreensKt.SettingsRow(this.$icon, this.$subtitle, this.$anyNetworkScanning, this.$autoStartAfterPair, function1, modifier, composer, iF0);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                int iF02 = ComposerUtils.updateChangedFlags(this.$targetScale | 1);
                Function1 function12 = this.$focusRotation;
                Modifier modifier2 = this.$inputMode;
                // The argument order is the same as in the SettingsRow call, so both composables
                // must accept (String, String, boolean, boolean, Function1, Modifier, Composer,
                // int).
                TaskHelper.ToggleRow(this.$icon, this.$subtitle, this.$anyNetworkScanning, this.$autoStartAfterPair, function12, modifier2, composer2, iF02);
                return Unit.INSTANCE;
        }
    }
}
