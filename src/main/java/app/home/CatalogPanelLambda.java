/*
 * Captures every argument for one BackdropKt.RenderMenuContent call and replays them when n runs,
 * casting the first argument of n to the composer and ignoring the second. Each of the three int
 * flag words goes through q0.o_2.f0, and the first has its lowest bit set beforehand. The call's
 * result is not used, and n returns vf.b0_2.a.
 */
package app.home;

import com.zenvaria.tv.data.model.Profile;

import java.util.List;
import java.util.Map;

public final class CatalogPanelLambda implements lg.f_2 {
    public final List items;
    public final Map filters;
    public final PlayerStateHolder sortOrder;
    public final boolean isLoading;
    public final float alpha;
    public final boolean showHeader;
    public final boolean isFocused;
    public final boolean hasNextPage;
    public final Map badges;
    public final boolean isSelectable;
    public final String title;
    public final lg.d_2 onItemClick;
    public final Profile profile;
    public final lg.a_2 onLoadMore;
    public final lg.a_2 onRetry;
    public final lg.d_2 onFocusChange;
    public final lg.f_2 onSort;
    public final lg.h onActionMenu;
    public final String subtitle;
    public final long timestamp;
    public final float scale;
    public final boolean isHighlighted;
    public final boolean isEnabled;
    public final lg.d_2 onItemLongClick;
    public final lg.f_2 onRowAction;
    public final int changedFlags;
    public final int changedFlags2;
    /**
     * There are three words here, against two in CatalogGridLambda, matching the three int values
     * RenderMenuContent takes after the composer.
     */
    public final int changedFlags3;

    public CatalogPanelLambda(List items, Map filters, PlayerStateHolder sortOrder, boolean isLoading, float alpha, boolean showHeader, boolean isFocused, boolean hasNextPage, Map badges, boolean isSelectable, String title, lg.d_2 onItemClick, Profile profile, lg.a_2 onLoadMore, lg.a_2 onRetry, lg.d_2 onFocusChange, lg.f_2 onSort, lg.h onActionMenu, String subtitle, long timestamp, float scale, boolean isHighlighted, boolean isEnabled, lg.d_2 onItemLongClick, lg.f_2 onRowAction, int changedFlags, int changedFlags2, int changedFlags3) {
        this.items = items;
        this.filters = filters;
        this.sortOrder = sortOrder;
        this.isLoading = isLoading;
        this.alpha = alpha;
        this.showHeader = showHeader;
        this.isFocused = isFocused;
        this.hasNextPage = hasNextPage;
        this.badges = badges;
        this.isSelectable = isSelectable;
        this.title = title;
        this.onItemClick = onItemClick;
        this.profile = profile;
        this.onLoadMore = onLoadMore;
        this.onRetry = onRetry;
        this.onFocusChange = onFocusChange;
        this.onSort = onSort;
        this.onActionMenu = onActionMenu;
        this.subtitle = subtitle;
        this.timestamp = timestamp;
        this.scale = scale;
        this.isHighlighted = isHighlighted;
        this.isEnabled = isEnabled;
        this.onItemLongClick = onItemLongClick;
        this.onRowAction = onRowAction;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
        this.changedFlags3 = changedFlags3;
    }

    @Override
    public final Object n(Object composerObj, Object arg2) {
        q0.n_2 composer = (q0.n_2)composerObj;
        // OR-ing with 1 sets the lowest bit, so a stored 4 reaches f0 as 5 and an odd value
        // reaches it unchanged. The other two words are passed to f0 as stored.
        int changed1 = q0.o_2.f0(this.changedFlags | 1);
        int changed2 = q0.o_2.f0(this.changedFlags2);
        int changed3 = q0.o_2.f0(this.changedFlags3);
        // Copied into locals, but they still fill the last two callback positions in front of the
        // composer.
        lg.d_2 longClick = this.onItemLongClick;
        lg.f_2 rowAction = this.onRowAction;
        // Here showHeader comes before isFocused, and hasNextPage follows them. Because these
        // parameters are all booleans, swapping two of them still compiles but passes the wrong
        // values, so the order must match RenderMenuContent's parameters exactly.
        BackdropKt.RenderMenuContent(this.items, this.filters, this.sortOrder, this.isLoading, this.alpha, this.showHeader, this.isFocused, this.hasNextPage, this.badges, this.isSelectable, this.title, this.onItemClick, this.profile, this.onLoadMore, this.onRetry, this.onFocusChange, this.onSort, this.onActionMenu, this.subtitle, this.timestamp, this.scale, this.isHighlighted, this.isEnabled, longClick, rowAction, composer, changed1, changed2, changed3);
        return vf.b0_2.a;
    }
}
