/*
 * Picks one of two composables by kind and calls it with the stored values, using n's first
 * argument as the composer.
 */
package app.livetv;

public final class DispatchSetup implements lg.f_2 {
    public final int kind;
    public final Object target;
    public final boolean visible;

    public final boolean enabled;

    public final boolean highlighted;
    public final vf.e_2 content;


    public DispatchSetup(final Object target, final boolean visible, final boolean enabled, final boolean highlighted, final vf.e_2 content, final int changedFlags, final int kind) {
        this.kind = kind;
        this.target = target;
        this.visible = visible;
        this.enabled = enabled;
        this.highlighted = highlighted;
        this.content = content;
    }

    /**
     * kind 0 casts target to PlaybackController2 and content to y0.d_2 for
     * PlayerUi.showContinueButton. Every other kind casts target to QuickZapMenuItem and content
     * to lg.a_2 for QuickZapMenu.CategoryItem. target and content must therefore match the kind,
     * or the cast throws ClassCastException.
     */
    @Override
    public final Object n(final Object o, final Object o2) {
        switch (kind) {
            default: {
                final q0.n_2 composer = (q0.n_2) o;
                QuickZapMenu.CategoryItem((QuickZapMenuItem) target, visible, enabled, highlighted, (lg.a_2) content, composer, q0.o_2.f0(1));
                break;
            }
            case 0: {
                final q0.n_2 composer2 = (q0.n_2) o;
                PlayerUi.showContinueButton((PlaybackController2) target, visible, enabled, highlighted, (y0.d_2) content, composer2, q0.o_2.f0(24585));
                break;
            }
        }
        return vf.b0_2.a;
    }
}
