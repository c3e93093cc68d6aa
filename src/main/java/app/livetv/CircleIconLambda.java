/*
 * Draws the channel badge for the stored channel at 0.42 times sizeFactor, so a sizeFactor of 50
 * gives 21. When the low two bits of the second argument are 2 and composer.G() returns true, it
 * calls composer.T() instead.
 */
package app.livetv;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CircleIconLambda implements Function2 {
    public final EnrichedChannel icon;
    public final float sizeFactor;

    public CircleIconLambda(EnrichedChannel enrichedChannel, float f) {
        this.icon = enrichedChannel;
        this.sizeFactor = f;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        q0.n_2 composer = (q0.n_2) obj;
        if ((((Number) obj2).intValue() & 3) != 2 || !composer.G()) {
            ChannelUtils.ChannelBadge(this.icon, this.sizeFactor * 0.42f, null, null, composer, 0, 12);
        } else {
            composer.T();
        }
        return Unit.INSTANCE;
    }
}
