package app.profile;

import kotlin.jvm.functions.Function0;
import q0.y0_2;
import kotlin.Unit;

/**
 * Writes the stored index into target through i. Both mode branches do the same thing, so mode
 * does not affect the result.
 */
public final class IndexSetter implements Function0 {
    public final int mode;
    public final y0_2 target;
    public final int index;

    public IndexSetter(int index, y0_2 target, int mode) {
        this.mode = mode;
        this.target = target;
        this.index = index;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
         y0_2 target = this.target;
        switch (mode) {
            case 0:
                float flag = ProfileDialogs.DEFAULT_FLAG;
                target.i(this.index);
                return unit;
            default:
                target.i(this.index);
                 return unit;

        }
    }
}
