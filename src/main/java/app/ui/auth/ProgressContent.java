package app.ui.auth;

/**
 * Draws tvAwarePanel with the captured modifier, elevation and content.
 */
public final class ProgressContent implements lg.f_2 {
    public final int mode;
    public final c1.l_2 modifier;
    public final float elevation;
    public final y0.d_2 content;

    /**
     * changed is taken but not stored; flags always come from f0(391), whatever the mode.
     */
    public ProgressContent(c1.l_2 modifier, float elevation, y0.d_2 content, int changed, int mode) {
        this.mode = mode;
        this.modifier = modifier;
        this.elevation = elevation;
        this.content = content;
    }

    @Override
    public final Object n(Object obj, Object obj2) {
        q0.n_2 composer = (q0.n_2) obj;
        ((Integer) obj2).intValue();
        // Every mode runs the same code.
        switch (this.mode) {
            case 0:
                {
                    int f0 = q0.o_2.f0(391);
                    y0.d_2 content = this.content;
                    WidgetsKt.tvAwarePanel(this.modifier, this.elevation, content, composer, f0);
                    return vf.b0_2.a;
                }
            default:
                {
                    int f02 = q0.o_2.f0(391);
                    y0.d_2 content2 = this.content;
                    WidgetsKt.tvAwarePanel(this.modifier, this.elevation, content2, composer, f02);
                    return vf.b0_2.a;
                }
        }
    }
}
