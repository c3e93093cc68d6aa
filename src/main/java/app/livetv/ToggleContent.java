/*
 * Carries three flags and $changed so that n(p0, p1) can forward them, together with the q0.n_2
 * cast of p0 and q0.o_2.f0($changed | 1). Variant 0 sends them to CatalogMenuKt.StatusIndicator,
 * and any other variant sends them to DpadActionResolver.resolve.
 */
package app.livetv;

import app.playback3.DpadActionResolver;

public final class ToggleContent implements lg.f_2 {
    public final int variant;
    public final boolean $isEnabled;
    public final boolean $isSelected;
    public final boolean $isVisible;
    public final int $changed;

    /**
     * changed comes first and id second. Both are ints, so a swapped call still compiles.
     */
    public ToggleContent(int changed, int id, boolean isVisible, boolean isEnabled, boolean isSelected) {
        this.variant = id;
        this.$isVisible = isVisible;
        this.$isEnabled = isEnabled;
        this.$isSelected = isSelected;
        this.$changed = changed;
    }

    @Override
    public final Object n(Object p0, Object p1) {
        // The default branch is written first, but it handles every variant except 0.
        switch (this.variant) {
            default:
                q0.n_2 composer = (q0.n_2) p0;
                ((Number) p1).intValue();
                int scale = q0.o_2.f0(this.$changed | 1);
                boolean z = this.$isEnabled;
                boolean z2 = this.$isSelected;
                DpadActionResolver.resolve(this.$isVisible, z, z2, composer, scale);
                return vf.b0_2.a;
            case 0:
                q0.n_2 composer2 = (q0.n_2) p0;
                ((Number) p1).intValue();
                int scale2 = q0.o_2.f0(this.$changed | 1);
                boolean z3 = this.$isEnabled;
                boolean z4 = this.$isSelected;
                CatalogMenuKt.StatusIndicator(this.$isVisible, z3, z4, composer2, scale2);
                return vf.b0_2.a;
        }
    }
}
