package app.profile;

/**
 * Invokes onResult with a Boolean chosen by mode. In modes 0 and 1 nothing is reported when flag
 * is false.
 */
public final class ToggleCallback implements lg.a_2 {
    public final boolean flag;
    public final lg.d_2 onResult;
    public final int mode; // 0: report false when set, 1: report true when set, other: report the inverted flag

    public ToggleCallback(boolean flag, lg.d_2 onResult, int mode) {
        this.mode = mode;
        this.flag = flag;
        this.onResult = onResult;
    }

    /**
     * The two-argument form always uses mode 2, which takes the inverting branch.
     */
    public ToggleCallback(lg.d_2 onResult, boolean flag) {
        this.mode = 2;
        this.onResult = onResult;
        this.flag = flag;
    }

    @Override
    public Object d() {
        switch (this.mode) {
            case 0:
                if (this.flag) {
                    this.onResult.b(Boolean.FALSE);
                }
                return vf.b0_2.a;
            case 1:
                if (this.flag) {
                    this.onResult.b(Boolean.TRUE);
                }
                return vf.b0_2.a;
            default:
                this.onResult.b(Boolean.valueOf(!this.flag));
                return vf.b0_2.a;
        }
    }
}
