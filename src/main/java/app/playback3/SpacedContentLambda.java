/*
 * A two-argument callback that calls ListUtils2.spacedContent with its captured content, weight,
 * duration, offset and spacing, plus the composer passed as its first argument.
 */
package app.playback3;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import app.tv.lists.ListUtils2;

public final class SpacedContentLambda implements Function2 {
    public final c1.l_2 content;
    public final float weight;
    public final long duration;
    public final float offset;
    public final int alignment;
    public final int spacing;

    public SpacedContentLambda(c1.l_2 content, float weight, long duration, float offset, int alignment, int spacing) {
        this.content = content;
        this.weight = weight;
        this.duration = duration;
        this.offset = offset;
        this.alignment = alignment;
        this.spacing = spacing;
    }

    @Override
    public final Object invoke(Object composer, Object i) {
        q0.n_2 composer2 = (q0.n_2) composer;
        ((Number) i).intValue();
        // alignment reaches spacedContent only as this value with its lowest bit set (alignment 2
        // gives 3). spacing follows as the last argument.
        int updateChangedFlags = q0.o_2.f0(alignment | 1);
        float offset = this.offset;
        int spacing = this.spacing;
        ListUtils2.spacedContent(content, weight, duration, offset, composer2, updateChangedFlags, spacing);
        return Unit.INSTANCE;
    }
}
