/*
 * Draws one of two composables from the same captured values. Variant 0 calls
 * MediaCard.drawMediaCard with a DetailsProducer and a Function0. Any other variant calls
 * SourcePickerKt.QualityBadge with two Strings. Both calls get the captured size and flag, plus
 * flags from changed with bit 0 set.
 */
package app.details;

import app.playback3.SourcePickerKt;

import q0.Composer;
import q0.o_2;

import vf.Unit;

import lg.Function0;
import lg.Function2;

public final class MediaCardOrBadgeLambda implements Function2 {
    public final float $size$inlined;
    public final int variant;
    public final Object $trackingChange;
    public final Object $tracking;
    public final boolean $flag;
    public final int $changed;

    /**
     * Argument order differs from field order: the first object becomes $trackingChange and the
     * second becomes $tracking.
     */
    public MediaCardOrBadgeLambda(Object obj, float size, boolean flag, Object obj2, int changed, int variant) {
        this.variant = variant;
        this.$trackingChange = obj;
        this.$size$inlined = size;
        this.$flag = flag;
        this.$tracking = obj2;
        this.$changed = changed;
    }

    @Override // lg.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        int changedFlags = o_2.f0(this.$changed | 1);
        // $tracking is cast according to variant: to Function0 in variant 0 and to String
        // otherwise. A mismatch throws ClassCastException.
        Object obj3 = this.$tracking;
        switch (this.variant) {
            case 0:
                MediaCard.drawMediaCard((DetailsProducer) this.$trackingChange, this.$size$inlined, this.$flag, (Function0) obj3, composer, changedFlags);
                return Unit.INSTANCE;
            default:
                SourcePickerKt.QualityBadge((String) this.$trackingChange, this.$size$inlined, this.$flag, (String) obj3, composer, changedFlags);
                return Unit.INSTANCE;
        }
    }
}
