/*
 * Draws one of two composables from a single captured object and size. Variant 0 calls
 * DetailsScreenKt.ProfileAvatar with a Review. Any other variant calls BadgeLayouts.renderBadge
 * with a QualityBadge. The composer comes from invoke's first argument.
 */
package app.details;

import app.playback2.QualityBadge;

import app.ui.details.DetailsScreenKt;

import app.playback3.BadgeLayouts;

import com.zenvaria.tv.data.model.Review;

import q0.Composer;
import q0.o_2;

import lg.Function2;

import vf.Unit;

public final class ProfileOrBadgeLambda implements Function2 {
    public final float $size$inlined;
    public final int variant;
    public final Object $trackingChange;
    public final int $changed;

    public ProfileOrBadgeLambda(Object obj, float size, int changed, int variant) {
        this.variant = variant;
        this.$trackingChange = obj;
        this.$size$inlined = size;
        this.$changed = changed;
    }

    @Override // lg.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The captured object must match the variant's cast, a Review for 0 and a QualityBadge
        // otherwise, or ClassCastException is thrown.
        switch (this.variant) {
            case 0:
                // In both branches bit 0 of changed is set before o_2.f0; a captured 2 goes in as
                // 3.
                int changedFlags = o_2.f0(this.$changed | 1);
                DetailsScreenKt.ProfileAvatar((Review) this.$trackingChange, this.$size$inlined, composer, changedFlags);
                return Unit.INSTANCE;
            default:
                int changedFlags2 = o_2.f0(this.$changed | 1);
                BadgeLayouts.renderBadge((QualityBadge) this.$trackingChange, this.$size$inlined, composer, changedFlags2);
                return Unit.INSTANCE;
        }
    }
}
