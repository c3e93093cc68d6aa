/*
 * Bundles the arguments of one of two composable calls so they can be replayed later as a
 * (Composer, flags) function. Each constructor records which call it is in $r8$classId, 0 or 1,
 * and stores its values in the same shared Object fields. invoke then casts those fields back and
 * forwards them in the order the chosen call expects.
 */
package app.playback2;

import app.sync3.UpdateComposables;
import app.update.UpdateState;
import java.util.List;
import lg.Function0;
import lg.Function2;
import q0.Composer;
import q0.o_2;
import vf.Unit;

public final class ActionInvoker implements Function2 {
    public final int $$changed;
    public final int $$default;
    public final int $r8$classId;
    /**
     * The content of this slot depends on the constructor: a String for the first and a Function0
     * for the second. The other Object fields likewise change type with the constructor.
     */
    public final Object $buttonLabel;
    public final Object $icon;
    public final Object $isFocused;
    public final Object $label;
    public final Object $onClick;
    public final Object $primaryLabel;
    public final boolean $primaryStyle;
    public final Object $secondaryLabel;

    public ActionInvoker(String label, String buttonLabel, c1.i_2 icon, Float isFocused, String onClick, String secondaryLabel, List primaryLabel, boolean primaryStyle, int changed, int defaults) {
        this.$r8$classId = 0;
        this.$label = label;
        this.$buttonLabel = buttonLabel;
        this.$icon = icon;
        this.$isFocused = isFocused;
        this.$onClick = onClick;
        this.$secondaryLabel = secondaryLabel;
        this.$primaryLabel = primaryLabel;
        this.$primaryStyle = primaryStyle;
        this.$$changed = changed;
        this.$$default = defaults;
    }

    public ActionInvoker(UpdateState label, Function0 buttonLabel, Function0 onClick, Function0 secondaryLabel, Function0 icon, Function0 isFocused, boolean primaryStyle, Function0 primaryLabel, int changed, int defaults) {
        this.$r8$classId = 1;
        this.$label = label;
        this.$buttonLabel = buttonLabel;
        this.$onClick = onClick;
        this.$secondaryLabel = secondaryLabel;
        this.$icon = icon;
        this.$isFocused = isFocused;
        this.$primaryStyle = primaryStyle;
        this.$primaryLabel = primaryLabel;
        this.$$changed = changed;
        this.$$default = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        switch (this.$r8$classId) {
            case 0:
                Composer composer = (Composer) composerArg;
                ((Integer) flagsArg).getClass();
                // These casts only succeed for values stored by the classId-0 constructor. The
                // stored changed flags get bit 1 ORed in before going through o_2.f0, while
                // $$default is passed on as is.
                PlaybackUtils.HeartbeatLoadingContent((String) this.$label, (String) this.$buttonLabel, (c1.i_2) this.$icon, (Float) this.$isFocused, (String) this.$onClick, (String) this.$secondaryLabel, (List) this.$primaryLabel, this.$primaryStyle, composer, o_2.f0(this.$$changed | 1), this.$$default);
                return Unit.INSTANCE;
            // Every classId other than 0 lands here, and only the second constructor sets one,
            // namely 1.
            default:
                Composer composer2 = (Composer) composerArg;
                ((Integer) flagsArg).getClass();
                UpdateComposables.showUpdateDialog((UpdateState) this.$label, (Function0) this.$buttonLabel, (Function0) this.$onClick, (Function0) this.$secondaryLabel, (Function0) this.$icon, (Function0) this.$isFocused, this.$primaryStyle, (Function0) this.$primaryLabel, composer2, o_2.f0(this.$$changed | 1), this.$$default);
                return Unit.INSTANCE;
        }
    }
}
