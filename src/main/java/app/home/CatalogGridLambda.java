package app.home;

import java.util.List;
import java.util.Map;

/**
 * Holds the arguments for one BackdropKt.CarouselRow call. invoke ignores its second argument.
 */
public final class CatalogGridLambda implements kotlin.jvm.functions.Function2 {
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
    public final kotlin.jvm.functions.Function1 onItemClick;
    public final kotlin.jvm.functions.Function1 onItemLongClick;
    public final String subtitle;
    public final long timestamp;
    public final float scale;
    public final boolean isHighlighted;
    public final boolean isEnabled;
    public final kotlin.jvm.functions.Function1 onRowFocus;
    public final int changedFlags;
    public final int changedFlags2;

    /**
     * Stores every argument as given, with no checks.
     */
    public CatalogGridLambda(List items, Map filters, PlayerStateHolder sortOrder, boolean isLoading, float alpha, boolean isFocused, boolean showHeader, Map badges, boolean isSelectable, String title, kotlin.jvm.functions.Function1 onItemClick, kotlin.jvm.functions.Function1 onItemLongClick, String subtitle, long timestamp, float scale, boolean isHighlighted, boolean isEnabled, kotlin.jvm.functions.Function1 onRowFocus, int changedFlags, int changedFlags2) {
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
    public final Object invoke(Object composerObj, Object arg2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer)composerObj;
        // Only the first flag word is ORed with 1 before androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags. For example, changedFlags 6
        // becomes 7, while changedFlags2 passes unchanged.
        int changed1 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        int changed2 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedFlags2);
        boolean enabled = this.isEnabled;
        kotlin.jvm.functions.Function1 rowFocus = this.onRowFocus;
        // The argument order must match CarouselRow. The adjacent kotlin.jvm.functions.Function1 callbacks and boolean
        // flags share types, so a swap still compiles.
        BackdropKt.CarouselRow(this.items, this.filters, this.sortOrder, this.isLoading, this.alpha, this.isFocused, this.showHeader, this.badges, this.isSelectable, this.title, this.onItemClick, this.onItemLongClick, this.subtitle, this.timestamp, this.scale, this.isHighlighted, enabled, rowFocus, composer, changed1, changed2);
        return kotlin.Unit.INSTANCE;
    }
}
