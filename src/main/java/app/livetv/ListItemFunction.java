/*
 * Deferred call to ChannelVariantsKt.ProviderPicker that keeps every argument from its constructor
 * and replays them each time n is invoked with a composer.
 */
package app.livetv;

import java.util.List;

public final class ListItemFunction implements lg.f_2 {
    public final int kind;
    public final List items;
    public final String title;
    public final lg.d_2 onSelect;
    public final g1.m_2 modifier;
    public final lg.a_2 onDismiss;
    public final lg.a_2 onConfirm;
    public final c1.l_2 shape;
    public final int width;
    public final int height;

    public ListItemFunction(List items, String title, lg.d_2 onSelect, g1.m_2 modifier, lg.a_2 onDismiss, lg.a_2 onConfirm, c1.l_2 shape, int width, int height, int kind) {
        this.kind = kind;
        this.items = items;
        this.title = title;
        this.onSelect = onSelect;
        this.modifier = modifier;
        this.onDismiss = onDismiss;
        this.onConfirm = onConfirm;
        this.shape = shape;
        this.width = width;
        this.height = height;
    }

    @Override
    public final Object n(Object $composer, Object $changed) {
        // Both branches make the identical ProviderPicker call, so the kind value never changes
        // the result.
        switch (this.kind) {
            case 0: {
                q0.n_2 composer = (q0.n_2) $composer;
                ((Number) $changed).intValue();
                // The width field, with its lowest bit forced on by | 1, goes through q0.o_2.f0 to
                // form the int passed just after the composer, while the height field is passed
                // last unchanged; for width 6 the value given to f0 is 7.
                int changed = q0.o_2.f0(this.width | 1);
                c1.l_2 shape = this.shape;
                int height = this.height;
                ChannelVariantsKt.ProviderPicker(this.items, this.title, this.onSelect, this.modifier, this.onDismiss, this.onConfirm, shape, composer, changed, height);
                return vf.b0_2.a;
            }
            default: {
                q0.n_2 composer = (q0.n_2) $composer;
                ((Number) $changed).intValue();
                int changed = q0.o_2.f0(this.width | 1);
                c1.l_2 shape = this.shape;
                int height = this.height;
                ChannelVariantsKt.ProviderPicker(this.items, this.title, this.onSelect, this.modifier, this.onDismiss, this.onConfirm, shape, composer, changed, height);
                return vf.b0_2.a;
            }
        }
    }
}
