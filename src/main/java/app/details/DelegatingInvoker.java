package app.details;

/**
 * Forwards to action. Every classId except 5 and 11 discards the result and returns unit. Those
 * two convert a numeric result instead.
 */
public final class DelegatingInvoker implements lg.a_2 {
    public final int classId;
    public final lg.a_2 action;

    public DelegatingInvoker(int i, lg.a_2 action) {
        this.classId = i;
        this.action = action;
    }

    @Override
    public final Object d() {
        switch (classId) {
            case 0:
                this.action.d();
                return vf.b0_2.a;
            case 1:
                this.action.d();
                return vf.b0_2.a;
            case 2:
                this.action.d();
                return vf.b0_2.a;
            case 3:
                this.action.d();
                return vf.b0_2.a;
            case 4:
                this.action.d();
                return vf.b0_2.a;
            case 5:
                // Fraction to percent
                return Integer.valueOf((int) (((Number) this.action.d()).floatValue() * 100.0f));
            case 6:
                this.action.d();
                return vf.b0_2.a;
            case 7:
                this.action.d();
                return vf.b0_2.a;
            case 8:
                this.action.d();
                return vf.b0_2.a;
            case 9:
                this.action.d();
                return vf.b0_2.a;
            case 10:
                this.action.d();
                return vf.b0_2.a;
            case 11:
                // Milliseconds to whole seconds, negatives clamped to zero
                long jLongValue = ((Number) this.action.d()).longValue();
                // Example: 90500 gives 90, 999 gives 0, and -3000 gives 0. Long division drops any
                // partial second.
                return Long.valueOf((jLongValue < 0 ? 0L : jLongValue) / 1000);
            case 12:
                this.action.d();
                return vf.b0_2.a;
            case 13:
                this.action.d();
                return vf.b0_2.a;
            case 14:
                this.action.d();
                return vf.b0_2.a;
            case 15:
                this.action.d();
                return vf.b0_2.a;
            case 16:
                this.action.d();
                return vf.b0_2.a;
            case 17:
                this.action.d();
                return vf.b0_2.a;
            case 18:
                this.action.d();
                return vf.b0_2.a;
            case 19:
                this.action.d();
                return vf.b0_2.a;
            case 20:
                this.action.d();
                return vf.b0_2.a;
            case 21:
                this.action.d();
                return vf.b0_2.a;
            case 22:
                this.action.d();
                return vf.b0_2.a;
            case 23:
                this.action.d();
                return vf.b0_2.a;
            case 24:
                this.action.d();
                return vf.b0_2.a;
            case 25:
                this.action.d();
                return vf.b0_2.a;
            case 26:
                this.action.d();
                return vf.b0_2.a;
            case 27:
                this.action.d();
                return vf.b0_2.a;
            case 28:
                this.action.d();
                return vf.b0_2.a;
            default:
                this.action.d();
                return vf.b0_2.a;
        }
    }
}
