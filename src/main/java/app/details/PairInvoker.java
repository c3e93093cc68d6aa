package app.details;

/**
 * Runs two actions. For classIds 0 and 1, second runs only when first returns true. Any other
 * classId runs both unconditionally, first before second.
 */
public final class PairInvoker implements lg.a_2 {
    public final int classId;
    public final lg.a_2 first;
    public final lg.a_2 second;

    public PairInvoker(int i, lg.a_2 action, lg.a_2 action2) {
        this.classId = i;
        this.first = action;
        this.second = action2;
    }

    @Override
    public final Object d() {
        switch (classId) {
            case 0:
                // first must return a Boolean, or this cast fails.
                if ((Boolean) this.first.d()) {
                    this.second.d();
                }
                return vf.b0_2.a;
            case 1:
                if ((Boolean) this.first.d()) {
                    this.second.d();
                }
                return vf.b0_2.a;
            case 2:
                this.first.d();
                this.second.d();
                return vf.b0_2.a;
            default:
                this.first.d();
                this.second.d();
                return vf.b0_2.a;
        }
    }
}
