package app.livetv;

/**
 * Runs the wrapped action when d() is called, and returns unit whatever the action returns. id
 * picks among variants that differ only in how they handle null and failure.
 */
public final class ActionWrapper implements lg.a_2 {
    public final lg.a_2 action;
    public final int id;

    public ActionWrapper(int index, lg.a_2 action) {
        this.id = index;
        this.action = action;
    }

    @Override
    public final Object d() {
        vf.b0_2 unit = vf.b0_2.a;
        switch (this.id) {
            case 0:
                this.action.d();
                return unit;
            case 1:
                this.action.d();
                return unit;
            case 2:
                // Only this branch accepts a null action; every other id throws
                // NullPointerException on null.
                lg.a_2 action = this.action;
                if (action != null) {
                    action.d();
                    return unit;
                }
                return unit;
            case 3:
                this.action.d();
                return unit;
            case 4:
                this.action.d();
                return unit;
            case 5:
                lg.a_2 it = this.action;
                // Failures of the wrapped action are ignored.
                try {
                    it.d();
                } catch (Throwable e) {
                }
                // Control reaches here both after a normal run and after a caught Throwable,
                // including an Error.
                return unit;
            case 6:
                this.action.d();
                return unit;
            case 7:
                this.action.d();
                return unit;
            case 8:
                this.action.d();
                return unit;
            case 9:
                this.action.d();
                return unit;
            case 10:
                this.action.d();
                return unit;
            case 11:
                this.action.d();
                return unit;
            case 12:
                this.action.d();
                return unit;
            case 13:
                this.action.d();
                return unit;
            case 14:
                this.action.d();
                return unit;
            case 15:
                this.action.d();
                return unit;
            case 16:
                this.action.d();
                return unit;
            case 17:
                this.action.d();
                return unit;
            case 18:
                this.action.d();
                return unit;
            case 19:
                this.action.d();
                return unit;
            case 20:
                this.action.d();
                return unit;
            case 21:
                this.action.d();
                return unit;
            case 22:
                this.action.d();
                return unit;
            // Ids above 22 or below 0 behave like the plain cases.
            default:
                this.action.d();
                return unit;
        }
    }
}
