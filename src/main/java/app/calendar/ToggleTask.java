/*
 * Re-invokes actionButton with a Composer, passing the captured label, selected and focused flags,
 * click handler, modifier, icon and enabled flag. The changed mask is adjusted through Compose's
 * updateChangedFlags; defaults is forwarded as stored.
 */
package app.calendar;

import androidx.compose.ui.Modifier;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.*;
import kotlin.Unit;

public final class ToggleTask implements Function2 {

    public final String label;
    public final boolean selected;
    public final boolean focused;
    public final Function0 onClick;
    public final Modifier modifier;
    public final ImageVector icon;
    public final boolean enabled;
    public final int changed, defaults;

    public ToggleTask(
            String label,
            boolean selected,
            boolean focused,
            Function0 onClick,
            Modifier modifier,
            ImageVector icon,
            boolean enabled,
            int changed,
            int defaults) {
        this.label = label;
        this.selected = selected;
        this.focused = focused;
        this.onClick = onClick;
        this.modifier = modifier;
        this.icon = icon;
        this.enabled = enabled;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // The second argument is unboxed, but its value is not passed on.
        Integer.valueOf(((Integer) obj2).intValue());
        // Bit 0 is set on changed before androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags, while defaults is passed unchanged.
        int iChangedBits = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        boolean enabled = this.enabled;
        int defaults = this.defaults;
        // Parameter order matters: the modifier comes before the icon, and enabled follows the
        // icon, matching actionButton's signature.
        CalendarKt.actionButton(
                this.label,
                this.selected,
                this.focused,
                this.onClick,
                this.modifier,
                this.icon,
                enabled,
                composer,
                iChangedBits,
                defaults);
        return Unit.INSTANCE;
    }
}
