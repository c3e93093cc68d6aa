package app.details;

import java.util.List;
import java.util.Map;

import app.ui.details.DetailsScreenKt;

/** Row content: kind 0 shows a titled collection section, any other kind a similar-items section. */
public final class ContentUpdateLambda implements kotlin.jvm.functions.Function2 {
    /**
     * Kind 0 renders the collection section and any other value renders the similar-items section,
     * so the type held in $title must match the kind.
     */
    public final int $kind;
    public final List $this_items;
    public final Object $title;
    public final int $startPadding;
    public final ContentType $state;
    public final boolean $showProgress;
    public final float $itemSpacing;
    public final float $verticalSpacing;
    public final kotlin.jvm.functions.Function1 $onItemClick;

    /**
     * The flags argument is accepted but never stored.
     */
    public ContentUpdateLambda(List items, Object title, int startPadding, ContentType state, boolean showProgress, float itemSpacing, float verticalSpacing, kotlin.jvm.functions.Function1 onItemClick, int flags, int kind) {
        this.$kind = kind;
        this.$this_items = items;
        this.$title = title;
        this.$startPadding = startPadding;
        this.$state = state;
        this.$showProgress = showProgress;
        this.$itemSpacing = itemSpacing;
        this.$verticalSpacing = verticalSpacing;
        this.$onItemClick = onItemClick;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$kind) {
            case 0: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                int changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1769473);
                float verticalSpacing = this.$verticalSpacing;
                kotlin.jvm.functions.Function1 onItemClick = this.$onItemClick;
                // For kind 0, $title must be a String; anything else throws ClassCastException
                // here.
                DetailsScreenKt.showCollectionSection(this.$this_items, (String) this.$title, this.$startPadding, this.$state, this.$showProgress, this.$itemSpacing, verticalSpacing, onItemClick, composer, changedFlags);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                // Both kinds pass the same constant flag value, whatever flags the constructor
                // received.
                int changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1769473);
                float verticalSpacing = this.$verticalSpacing;
                kotlin.jvm.functions.Function1 onItemClick = this.$onItemClick;
                // For any kind other than 0, $title must be a Map.
                DetailsScreenKt.showSimilarItemsSection(this.$this_items, (Map) this.$title, this.$startPadding, this.$state, this.$showProgress, this.$itemSpacing, verticalSpacing, onItemClick, composer, changedFlags);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
