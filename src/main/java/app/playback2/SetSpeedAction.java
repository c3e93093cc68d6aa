/*
 * Compose content lambda that draws PlaybackUtils.SpeedPanel from a captured speed, enabled flag
 * and Function1, using the Composer it is given.
 */
package app.playback2;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SetSpeedAction implements Function2 {
    public final boolean $enabled;
    public final Function1 $on;
    public final float $speed;

    public SetSpeedAction(float speed, boolean enabled, Function1 function1, int i) {
        this.$speed = speed;
        this.$enabled = enabled;
        this.$on = function1;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // The value is built from the constant 1, not from the constructor's int, which is never
        // stored.
        int a = q0.o_2.f0(1);
        boolean z = this.$enabled;
        Function1 function1 = this.$on;
        PlaybackUtils.SpeedPanel(this.$speed, z, function1, composer, a);
        return Unit.INSTANCE;
    }
}
