/*
 * Passes its ten captured values on to BackdropKt.MediaDetails each time it is invoked with a
 * composer, and returns Unit.
 */
package app.home;

import com.zenvaria.tv.data.model.MediaItem;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CatalogLayoutComposable implements Function2 {
    public final MediaItem item;
    public final String title;
    public final String subtitle;
    public final boolean enabled;
    public final c1.l_2 modifier;
    public final float weight;
    public final int index;
    public final boolean selected;
    public final int mask;
    public final int flags;

    public CatalogLayoutComposable(MediaItem item, String title, String subtitle, boolean enabled, c1.l_2 modifier, float weight, int index, boolean selected, int mask, int flags) {
        this.item = item;
        this.title = title;
        this.subtitle = subtitle;
        this.enabled = enabled;
        this.modifier = modifier;
        this.weight = weight;
        this.index = index;
        this.selected = selected;
        this.mask = mask;
        this.flags = flags;
    }

    @Override public final Object invoke(Object $this$invoke, Object obj) {
        q0.n_2 composer;
        // The second argument is ignored; only the composer is taken from the call. mask | 1
        // always sets the lowest bit before q0.o_2.f0 sees it: a mask of 6 becomes 7, and 7 stays
        // 7.
        composer = (q0.n_2) $this$invoke;
        // flags goes last, after the composer and q0.o_2.f0(mask | 1).
        BackdropKt.MediaDetails(item, title, subtitle, enabled, modifier, weight, index, selected, composer, q0.o_2.f0(mask | 1), flags);
        return Unit.INSTANCE;
    }
}
