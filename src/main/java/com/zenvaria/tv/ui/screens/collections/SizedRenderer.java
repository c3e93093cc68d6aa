/*
 * Defers a sized image composable. The String constructor sets variant 0 for renderRemoteImage,
 * and the EnrichedChannel constructor sets variant 1 for ChannelBadge. n casts the stored values
 * back, sets the low bit of changed before passing it through q0.o_2.f0, and passes defaultFlags
 * unchanged as the last argument.
 */
package com.zenvaria.tv.ui.screens.collections;

import app.livetv.ChannelUtils;
import app.livetv.EnrichedChannel;

public final class SizedRenderer implements lg.f_2 {
    public final int variant;
    public final Object subject;
    /**
     * Typed as Comparable so that one slot can hold either the second String or the r2.e_2 style;
     * variant decides which cast n applies.
     */
    public final Comparable detail;
    public final float size;
    public final c1.l_2 modifier;
    public final int changed;
    /**
     * Passed through as is, unlike changed. For example, changed 2 goes out as f0(3) while
     * defaultFlags keeps its value.
     */
    public final int defaultFlags;

    public SizedRenderer(EnrichedChannel enrichedChannel, float size, c1.l_2 modifier, r2.e_2 style, int changed, int defaultFlags) {
        this.variant = 1;
        this.subject = enrichedChannel;
        this.size = size;
        this.modifier = modifier;
        this.detail = style;
        this.changed = changed;
        this.defaultFlags = defaultFlags;
    }

    @Override // lg.f_2
    public final Object n(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                q0.n_2 composer = (q0.n_2) obj;
                ((Number) obj2).intValue();
                CollectionsScreenKt.renderRemoteImage((String) this.subject, (String) this.detail, this.size, this.modifier, composer, q0.o_2.f0(this.changed | 1), this.defaultFlags);
                break;
            // Variant 1, and any value other than 0, takes this branch.
            default:
                q0.n_2 composer2 = (q0.n_2) obj;
                ((Number) obj2).intValue();
                ChannelUtils.ChannelBadge((EnrichedChannel) this.subject, this.size, this.modifier, (r2.e_2) this.detail, composer2, q0.o_2.f0(this.changed | 1), this.defaultFlags);
                break;
        }
        return vf.b0_2.a;
    }

    public SizedRenderer(String str, String str2, float size, c1.l_2 modifier, int changed, int defaultFlags) {
        this.variant = 0;
        this.subject = str;
        this.detail = str2;
        this.size = size;
        this.modifier = modifier;
        this.changed = changed;
        this.defaultFlags = defaultFlags;
    }
}
