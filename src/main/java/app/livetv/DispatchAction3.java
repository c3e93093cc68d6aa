/*
 * Captures the expanded and enabled flags, a modifier and content, and on each call to n passes
 * them to CatalogMenuKt.AnimatedSectionRow with its first argument and the int from
 * q0.o_2.f0(3073).
 */
package app.livetv;

public final class DispatchAction3 implements lg.f_2 {
    public final int $changed;
    public final boolean $expanded;
    public final boolean $enabled;
    public final c1.l_2 $modifier;
    public final y0.d_2 $content;

    public DispatchAction3(boolean bl, boolean bl2, c1.l_2 modifier, y0.d_2 composableLambda, int n, int n2) {
        this.$changed = n2;
        this.$expanded = bl;
        this.$enabled = bl2;
        this.$modifier = modifier;
        this.$content = composableLambda;
    }

    @Override
    public final Object n(Object object, Object object2) {
        // $changed comes from the last constructor int; case 0 and every other value make the
        // identical call, so its value does not change the outcome.
        switch (this.$changed) {
            case 0: {
                q0.n_2 composer = (q0.n_2) object;
                ((Integer) object2).getClass();
                int n = q0.o_2.f0(3073);
                CatalogMenuKt.AnimatedSectionRow(this.$expanded, this.$enabled, this.$modifier, this.$content, composer, n);
                return vf.b0_2.a;
            }
            default: {
                q0.n_2 composer = (q0.n_2) object;
                ((Integer) object2).getClass();
                int n = q0.o_2.f0(3073);
                CatalogMenuKt.AnimatedSectionRow(this.$expanded, this.$enabled, this.$modifier, this.$content, composer, n);
                return vf.b0_2.a;
            }
        }
    }
}
