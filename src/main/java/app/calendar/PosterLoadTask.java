/*
 * Re-invokes one of two chip composables with a Composer: iconChip for variant 0 and channelChip
 * otherwise. The label, icon, selected/enabled flags, click handler and changed value are captured
 * at construction. The constructor used fixes the variant.
 */
package app.calendar;

import app.livetv.LiveTvScreenContentKt;
import lg.Function0;
import lg.Function2;
import m1.ImageVector;
import q0.Composer;
import q0.o_2;
import vf.Unit;

public final class PosterLoadTask implements Function2 {

    public final String label;
    public final ImageVector icon;
    public final boolean enabled;
    public final Function0 onClick;
    public final int changed;
    public final boolean selected;
    // Selects which composable this instance restarts.
    public final int variant;

    public PosterLoadTask(
            String label, ImageVector icon, boolean selected, boolean enabled, Function0 onClick, int changed) {
        this.variant = 1;
        this.label = label;
        this.icon = icon;
        this.selected = selected;
        this.enabled = enabled;
        this.onClick = onClick;
        this.changed = changed;
    }

    /**
     * The leading int i is not stored. This constructor fixes variant 0, the iconChip path.
     */
    public PosterLoadTask(
            int i, int changed, String label, Function0 onClick, ImageVector icon, boolean selected, boolean enabled) {
        this.variant = 0;
        this.icon = icon;
        this.label = label;
        this.selected = selected;
        this.onClick = onClick;
        this.enabled = enabled;
        this.changed = changed;
    }

    @Override // lg.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // The second argument is unboxed, but its value is not used.
        Integer.valueOf(((Integer) obj2).intValue());
        switch (this.variant) {
            case 0:
                // Variant 0 passes o_2.f0(49), a constant result, ahead of the stored changed
                // value, which goes in unmodified.
                CalendarKt.iconChip(
                        o_2.f0(49),
                        this.changed,
                        this.label,
                        this.onClick,
                        this.icon,
                        composer,
                        this.selected,
                        this.enabled);
                break;
            default:
                // Bit 0 is forced on before o_2.f0, so a stored changed of 6 becomes 7.
                int iChangedBits = o_2.f0(this.changed | 1);
                LiveTvScreenContentKt.channelChip(
                        iChangedBits,
                        this.label,
                        this.onClick,
                        this.icon,
                        composer,
                        this.selected,
                        this.enabled);
                break;
        }
        return Unit.INSTANCE;
    }
}
