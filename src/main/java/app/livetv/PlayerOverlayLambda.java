/*
 * Draws the replay badge by calling CatalogMenuKt.showReplayBadge with the stored duration and dim
 * amount, passes q0.o_2.f0(1) as the last argument and ignores the int given as the second
 * argument.
 */
package app.livetv;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PlayerOverlayLambda implements Function2 {
    public final float dimAmount;
    public final long durationMs;

    public PlayerOverlayLambda(float f, int i, long j) {
        this.durationMs = j;
        this.dimAmount = f;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        q0.n_2 composer = (q0.n_2) obj;
        ((Integer) obj2).intValue();
        CatalogMenuKt.showReplayBadge(this.durationMs, this.dimAmount, composer, q0.o_2.f0(1));
        return Unit.INSTANCE;
    }
}
