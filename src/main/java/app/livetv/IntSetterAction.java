package app.livetv;

/**
 * Every classId does the same thing: it writes the incoming int into F$0.
 */
public final class IntSetterAction implements lg.d_2 {
    public final int $r8$classId;
    public final q0.y0_2 F$0;

    public IntSetterAction(q0.y0_2 mutableIntState, int classId) {
        this.$r8$classId = classId;
        this.F$0 = mutableIntState;
    }

    @Override
    public final Object b(Object obj) {
        // obj must be a non-null Integer. Unboxing null throws NullPointerException, and other
        // types throw ClassCastException.
        int intValue = (Integer) obj;
        switch (this.$r8$classId) {
            case 0:
                this.F$0.i(intValue);
                return vf.b0_2.a;
            case 1:
                this.F$0.i(intValue);
                return vf.b0_2.a;
            case 2:
                this.F$0.i(intValue);
                return vf.b0_2.a;
            case 3:
                this.F$0.i(intValue);
                return vf.b0_2.a;
            default:
                this.F$0.i(intValue);
                return vf.b0_2.a;
        }
    }
}
