/*
 * Holds every argument for one BackdropKt.CarouselRow call and passes them to CarouselRow when n
 * runs, using the first argument of n as the composer. The two int flag words go through q0.o_2.f0
 * first, and the second argument of n is never read. The result of CarouselRow is not used, and n
 * returns vf.b0_2.a.
 */
package app.home;

import java.util.List;
import java.util.Map;

public final class CatalogGridLambda implements lg.f_2 {
    public final List items;
    public final Map filters;
    public final PlayerStateHolder sortOrder;
    public final boolean isLoading;
    public final float alpha;
    public final boolean isFocused;
    public final boolean showHeader;
    public final Map badges;
    public final boolean isSelectable;
    public final String title;
    public final lg.d_2 onItemClick;
    public final lg.d_2 onItemLongClick;
    public final String subtitle;
    public final long timestamp;
    public final float scale;
    public final boolean isHighlighted;
    public final boolean isEnabled;
    public final lg.d_2 onRowFocus;
    /**
     * Kept as two words because CarouselRow takes two int values after the composer, one derived
     * from each word.
     */
    public final int changedFlags;
    public final int changedFlags2;

    public CatalogGridLambda(List items, Map filters, PlayerStateHolder sortOrder, boolean isLoading, float alpha, boolean isFocused, boolean showHeader, Map badges, boolean isSelectable, String title, lg.d_2 onItemClick, lg.d_2 onItemLongClick, String subtitle, long timestamp, float scale, boolean isHighlighted, boolean isEnabled, lg.d_2 onRowFocus, int changedFlags, int changedFlags2) {
        this.items = items;
        this.filters = filters;
        this.sortOrder = sortOrder;
        this.isLoading = isLoading;
        this.alpha = alpha;
        this.isFocused = isFocused;
        this.showHeader = showHeader;
        this.badges = badges;
        this.isSelectable = isSelectable;
        this.title = title;
        this.onItemClick = onItemClick;
        this.onItemLongClick = onItemLongClick;
        this.subtitle = subtitle;
        this.timestamp = timestamp;
        this.scale = scale;
        this.isHighlighted = isHighlighted;
        this.isEnabled = isEnabled;
        this.onRowFocus = onRowFocus;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
    }

    @Override
    public final Object n(Object composerObj, Object arg2) {
        q0.n_2 composer = (q0.n_2)composerObj;
        // OR-ing with 1 sets the lowest bit before f0 sees the word. For example, a stored 6
        // reaches f0 as 7, and an odd value reaches it unchanged; the second word is passed to f0
        // as stored.
        int changed1 = q0.o_2.f0(this.changedFlags | 1);
        int changed2 = q0.o_2.f0(this.changedFlags2);
        boolean enabled = this.isEnabled;
        lg.d_2 rowFocus = this.onRowFocus;
        // Arguments are positional, with isFocused before showHeader, which is the reverse of
        // RenderMenuContent's order. The isEnabled and onRowFocus locals keep their places just
        // before the composer.
        BackdropKt.CarouselRow(this.items, this.filters, this.sortOrder, this.isLoading, this.alpha, this.isFocused, this.showHeader, this.badges, this.isSelectable, this.title, this.onItemClick, this.onItemLongClick, this.subtitle, this.timestamp, this.scale, this.isHighlighted, enabled, rowFocus, composer, changed1, changed2);
        return vf.b0_2.a;
    }
}
