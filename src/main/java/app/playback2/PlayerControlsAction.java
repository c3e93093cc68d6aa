/*
 * Compose content lambda that forwards thirteen captured values unchanged to
 * PlaybackUtils.FocusableIconLabel, together with the Composer it is given. The int argument is
 * unboxed but not used. $$changed is passed with its low bit set, and $$default is passed as
 * captured.
 */
package app.playback2;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PlayerControlsAction implements Function2 {
    public final Function0 $on;
    public final m1.e_2 $panel;
    public final int $$changed;
    public final int $$default;
    public final Function0 $clear;
    public final Function1 $end;
    public final Function0 $firstAction;
    public final Function0 $fourthAction;
    public final Function0 $fifthAction;
    public final float $value;
    public final float $width;
    public final String $zoom;
    public final g1.m_2 $requester;

    /**
     * The field names do not follow parameter order. function0 goes to $firstAction, function02 to
     * $on, function03 to $clear, function04 to $fourthAction and function05 to $fifthAction. Keep
     * this mapping when changing callers.
     */
    public PlayerControlsAction(m1.e_2 panel, String str, g1.m_2 requester, float f, float f2, Function1 function1, Function0 function0, Function0 function02, Function0 function03, Function0 function04, Function0 function05, int i, int i2) {
        this.$panel = panel;
        this.$zoom = str;
        this.$requester = requester;
        this.$value = f;
        this.$width = f2;
        this.$end = function1;
        this.$firstAction = function0;
        this.$on = function02;
        this.$clear = function03;
        this.$fourthAction = function04;
        this.$fifthAction = function05;
        this.$$changed = i;
        this.$$default = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // Example: $$changed 4 is passed as 5.
        int a = q0.o_2.f0(this.$$changed | 1);
        m1.e_2 panel = this.$panel;
        Function0 function0 = this.$fifthAction;
        int i = this.$$default;
        PlaybackUtils.FocusableIconLabel(panel, this.$zoom, this.$requester, this.$value, this.$width, this.$end, this.$firstAction, this.$on, this.$clear, this.$fourthAction, function0, composer, a, i);
        return Unit.INSTANCE;
    }
}
