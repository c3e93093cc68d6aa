/*
 * Forwards the captured row values to one of two DetailsScreenKt section functions each time n
 * runs. The first argument of n is passed on as the q0.n_2 value, and the second is never read.
 * Every call therefore sends the same values that were fixed at construction, plus a flags value
 * from q0.o_2.f0.
 */
package app.details;

import java.util.List;
import java.util.Map;

import app.ui.details.DetailsScreenKt;

/** Row content: kind 0 shows a titled collection section, any other kind a similar-items section. */
public final class ContentUpdateLambda implements lg.f_2 {
    public final int $kind;
    public final List $this_items;
    /**
     * Kind 0 casts this to a String title and every other kind to a Map, so a mismatched value
     * throws ClassCastException when n runs.
     */
    public final Object $title;
    public final int $startPadding;
    public final ContentType $state;
    public final boolean $showProgress;
    public final float $itemSpacing;
    public final float $verticalSpacing;
    public final lg.d_2 $onItemClick;

    public ContentUpdateLambda(List items, Object title, int startPadding, ContentType state, boolean showProgress, float itemSpacing, float verticalSpacing, lg.d_2 onItemClick, int flags, int kind) {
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
    public final Object n(Object obj, Object obj2) {
        switch (this.$kind) {
            case 0: {
                q0.n_2 composer = (q0.n_2) obj;
                // The constant goes through q0.o_2.f0 unchanged on every call and does not depend
                // on the captured values.
                int changedFlags = q0.o_2.f0(1769473);
                float verticalSpacing = this.$verticalSpacing;
                lg.d_2 onItemClick = this.$onItemClick;
                DetailsScreenKt.showCollectionSection(this.$this_items, (String) this.$title, this.$startPadding, this.$state, this.$showProgress, this.$itemSpacing, verticalSpacing, onItemClick, composer, changedFlags);
                return vf.b0_2.a;
            }
            default: {
                q0.n_2 composer = (q0.n_2) obj;
                int changedFlags = q0.o_2.f0(1769473);
                float verticalSpacing = this.$verticalSpacing;
                lg.d_2 onItemClick = this.$onItemClick;
                // This call has the same argument order as kind 0 and differs only in the function
                // and the cast of $title.
                DetailsScreenKt.showSimilarItemsSection(this.$this_items, (Map) this.$title, this.$startPadding, this.$state, this.$showProgress, this.$itemSpacing, verticalSpacing, onItemClick, composer, changedFlags);
                return vf.b0_2.a;
            }
        }
    }
}
