package app.profile;

import androidx.compose.ui.Modifier;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.*;
import app.settings.SettingsScreensKt;
import kotlin.Unit;

/**
 * One class for two row types. The Modifier constructor sets mode 0 and renders showOptionRow; the ImageVector
 * constructor sets mode 1 and renders SettingsScreensKt.Chip.
 */
public final class SwitchableContent implements Function2 {
    public final boolean selected;
    public final Object icon;
    public final int index;
    public final boolean focused;
    public final String label;
    public final int count;
    public final int mode;
    public final Function0 action;
    public final boolean enabled;

    /**
     * enabledFlag is stored as selected. icon is held as Object and cast back to Modifier when
     * rendered.
     */
    public SwitchableContent(String label, boolean enabled, Function0 action, Modifier icon, boolean enabledFlag, boolean focused, int index, int count) {
        this.mode = 0;
        this.label = label;
        this.enabled = enabled;
        this.action = action;
        this.icon = icon;
        this.selected = enabledFlag;
        this.focused = focused;
        this.index = index;
        this.count = count;
    }


    public SwitchableContent(ImageVector icon, boolean enabled, boolean selected, boolean focused, String label, Function0 action, int index, int count) {
        this.mode = 1;

        this.icon = icon;

        this.enabled = enabled;
        this.selected = selected;
        this.focused = focused;
        this.label = label;
        this.action = action;
        this.index = index;
        this.count = count;
    }


    @Override
    public final Object invoke(Object composerArg, Object changed) {


        switch (this.mode) {
            case 0:

                Composer composer = (Composer) composerArg;
                ((Number) changed).intValue();
                // index with bit 0 forced on goes into androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags, and count is passed separately as
                // the last argument. For index 6 the value converted is 7.
                int updateChangedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(  this.index | 1);
                ProfileDialogs.showOptionRow(
                        this.label,
                        this.enabled,
                        this.action,
                        (Modifier) this.icon,
                        this.selected,
                        this.focused,
                        composer,

                        updateChangedFlags, this.count
                );
                return Unit.INSTANCE;
            default:

                Composer composer2 = (Composer) composerArg;
                ((Number) changed).intValue();
                int updateChangedFlags2 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(index | 1);

                // This cast holds only for instances built by the ImageVector constructor, the only one
                // that sets mode 1.
                ImageVector vector = (ImageVector) icon;

                SettingsScreensKt.Chip(vector, enabled, selected, focused, label, action, composer2, updateChangedFlags2 ,count);


                return Unit.INSTANCE;
        }
    }
}
