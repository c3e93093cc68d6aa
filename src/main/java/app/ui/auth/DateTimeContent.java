package app.ui.auth;

/**
 * Calls topBar again with the values it captured.
 */
public final class DateTimeContent implements lg.f_2 {
    public final lg.a_2 onAction;
    public final float size;
    public final y0.d_2 content;
    public final int changed;
    public final int defaults;

    public DateTimeContent(lg.a_2 onAction, float size, y0.d_2 content, int changed, int defaults) {
        this.onAction = onAction;
        this.size = size;
        this.content = content;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object n(Object obj, Object obj2) {
        q0.n_2 composer = (q0.n_2) obj;
        ((Integer) obj2).intValue();
        // The lowest bit is forced on, so changed 4 becomes 5 and 5 stays 5.
        int f0 = q0.o_2.f0(this.changed | 1);
        y0.d_2 content = this.content;
        int defaults = this.defaults;
        WidgetsKt.topBar(this.onAction, this.size, content, composer, f0, defaults);
        return vf.b0_2.a;
    }
}
