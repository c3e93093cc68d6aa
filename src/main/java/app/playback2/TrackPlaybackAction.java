/*
 * Compose content lambda that forwards a cast target, pending flag, progress value and select
 * callback to CastPickerUi.CastDeviceItem with the given Composer.
 */
package app.playback2;

import androidx.compose.runtime.Composer;
import app.cast.CastTarget;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class TrackPlaybackAction implements Function2 {
    public final CastTarget $target;
    public final int $$changed;
    public final boolean $pending;
    public final long $progress;
    public final Function0 $onSelect;

    public TrackPlaybackAction(CastTarget castTarget, boolean z, long j, Function0 function0, int i) {
        this.$target = castTarget;
        this.$pending = z;
        this.$progress = j;
        this.$onSelect = function0;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Number) obj2).intValue();
        // $$changed is passed with bit 0 set. Example: 2 becomes 3.
        int a = q0.o_2.f0(this.$$changed | 1);
        long j = this.$progress;
        Function0 function0 = this.$onSelect;
        CastPickerUi.CastDeviceItem(this.$target, this.$pending, j, function0, (Composer) obj, a);
        return Unit.INSTANCE;
    }
}
