/*
 * Function2 that renders a two-string composable row, chosen by caseIndex. The stored key and
 * value are passed through as the row's two strings. The integer stored as resId is used only to
 * build the changed mask, and the Composer comes from invoke's first argument.
 */
package app.settings;

import app.core.Unit;
import app.functions.Function2;
import app.playback3.MovieDetailsUi;
import app.playback3.SourcePickerKt;
import app.runtime.Composer;
import app.runtime.ComposerUtils;

public final class ResourceSettingAction implements Function2 {
    public final String key;
    public final int caseIndex;
    /**
     * Despite its name, this value only feeds updateChangedFlags after being OR-ed with 1; e.g. 0
     * becomes 1 and 4 becomes 5.
     */
    public final int resId;
    public final String value;

    public ResourceSettingAction(int resId, String key, String value, int caseIndex) {
        this.caseIndex = caseIndex;
        this.key = key;
        this.value = value;
        this.resId = resId;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        int caseIndex = this.caseIndex;
        Composer composer = (Composer) first;
        Integer changedArgs = (Integer) second;

        // Case 0 renders the settings InfoRow.
        if (caseIndex == 0) {
            changedArgs.intValue();
            int changed = ComposerUtils.updateChangedFlags(this.resId | 1);
            String key = this.key;
            SettingsScreensKt.InfoRow(key, this.value, composer, changed);
            return Unit.INSTANCE;
        }
        // Cases 1 and 2 take identical paths into MovieDetailsUi.InfoLine.
        if (caseIndex == 1) {
            changedArgs.intValue();
            int changed = ComposerUtils.updateChangedFlags(this.resId | 1);
            String key = this.key;
            MovieDetailsUi.InfoLine(key, this.value, composer, changed);
            return Unit.INSTANCE;
        }
        if (caseIndex == 2) {
            changedArgs.intValue();
            int changed = ComposerUtils.updateChangedFlags(this.resId | 1);
            String key = this.key;
            MovieDetailsUi.InfoLine(key, this.value, composer, changed);
            return Unit.INSTANCE;
        }
        // Every caseIndex other than 0–2 renders SourcePickerKt.ControlHint with the same key,
        // value and mask.
        changedArgs.intValue();
        int changed = ComposerUtils.updateChangedFlags(this.resId | 1);
        String key = this.key;
        SourcePickerKt.ControlHint(key, this.value, composer, changed);
        return Unit.INSTANCE;
    }
}
