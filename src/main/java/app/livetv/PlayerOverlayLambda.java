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
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        ((Integer) obj2).intValue();
        // The incoming flags are ignored. showReplayBadge always receives updateChangedFlags(1), with durationMs
        // passed before dimAmount.
        CatalogMenuKt.showReplayBadge(this.durationMs, this.dimAmount, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
