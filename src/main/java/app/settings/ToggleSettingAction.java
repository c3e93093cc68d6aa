/*
 * Function2 that renders a labelled on/off composable from a stored key string and enabled flag,
 * chosen by caseIndex. invoke takes the Composer from its first argument and passes a changed mask
 * built from a fixed constant. The helpers take the mask first and the flag last.
 */
package app.settings;

import app.core.Unit;
import app.functions.Function2;
import app.livetv.CollectionUtils;
import app.playback3.SourcePickerKt;
import app.runtime.Composer;
import app.runtime.ComposerUtils;

public final class ToggleSettingAction implements Function2 {
    public final String key;
    public final boolean enabled;
    public final int caseIndex;

    public ToggleSettingAction(int changed, int caseIndex, String key, boolean enabled) {
        this.caseIndex = caseIndex;
        this.key = key;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        int caseIndex = this.caseIndex;
        Composer $composer = (Composer) p1;
        ((Integer) p2).intValue();
        switch (caseIndex) {
            case 0:
            {
                // Case 0 is the only branch that passes 433 rather than 1.
                int changed = ComposerUtils.updateChangedFlags(433);
                String key = this.key;
                SettingsScreensKt.InfoText(changed, key, $composer, this.enabled);
                return Unit.INSTANCE;
            }
            // Cases 1 and 2 behave identically.
            case 1:
                CollectionUtils.applyToggle(ComposerUtils.updateChangedFlags(1), this.key, $composer, this.enabled);
                return Unit.INSTANCE;
            case 2:
                CollectionUtils.applyToggle(ComposerUtils.updateChangedFlags(1), this.key, $composer, this.enabled);
                return Unit.INSTANCE;
            // Every other caseIndex, including negatives, renders ToggleLabel.
            default:
                SourcePickerKt.ToggleLabel(ComposerUtils.updateChangedFlags(1), this.key, $composer, this.enabled);
                return Unit.INSTANCE;
        }
    }
}
