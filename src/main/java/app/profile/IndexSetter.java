package app.profile;

import lg.a_2;
import q0.y0_2;
import vf.b0_2;

/**
 * Writes the stored index into target through i. Both mode branches do the same thing, so mode
 * does not affect the result.
 */
public final class IndexSetter implements a_2 {
    public final int mode;
    public final y0_2 target;
    public final int index;

    public IndexSetter(int index, y0_2 target, int mode) {
        this.mode = mode;
        this.target = target;
        this.index = index;
    }

    @Override
    public final Object d() {
        b0_2 unit = b0_2.a;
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
