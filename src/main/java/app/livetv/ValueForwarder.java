/*
 * Passes an Integer on to target.n and raises negative values to zero when mode is 0.
 */
package app.livetv;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ValueForwarder implements Function1 {
    public final int mode;
    public final yg.k_2 target;

    public ValueForwarder(yg.k_2 channelCompanion, int i) {
        this.mode = i;
        this.target = channelCompanion;
    }

    @Override
    public final Object invoke(Object p0) {
        int mode = this.mode;
        Integer it = (Integer) p0;
        switch (mode) {
            case 0:
                // Example: -5 becomes 0 and 7 stays 7. A null here throws NullPointerException on
                // unboxing, while any nonzero mode forwards the value as given, null included.
                int intValue = it;
                Integer clamped = intValue < 0 ? 0 : intValue;
                this.target.n(clamped);
                return Unit.INSTANCE;
            default:
                this.target.n(it);
                return Unit.INSTANCE;
        }
    }
}
