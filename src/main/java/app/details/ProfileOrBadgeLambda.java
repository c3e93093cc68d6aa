package app.details;

import app.playback2.QualityBadge;

import app.ui.details.DetailsScreenKt;

import app.playback3.BadgeLayouts;

import com.zenvaria.tv.data.model.Review;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.*;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

/**
 * Variant 0 draws ProfileAvatar from a Review. Any other variant draws a QualityBadge, so
 * $trackingChange must hold the matching type.
 */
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

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (this.variant) {
            case 0:
                // Both branches set the lowest bit of $changed before forwarding it.
                int changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
                DetailsScreenKt.ProfileAvatar((Review) this.$trackingChange, this.$size$inlined, composer, changedFlags);
                return Unit.INSTANCE;
            default:
                int changedFlags2 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
                BadgeLayouts.renderBadge((QualityBadge) this.$trackingChange, this.$size$inlined, composer, changedFlags2);
                return Unit.INSTANCE;
        }
    }
}
