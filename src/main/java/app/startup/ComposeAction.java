/*
 * Renders one of two texts from a tag, a flag and a mode, with the constructor used choosing the
 * target: TitleText for branch 0 and EmptyStateMessage otherwise.
 */
package app.startup;

import app.livetv.MatchUiKt;

public final class ComposeAction implements lg.f_2 {
    public final int branch;

    /**
     * The String-first order sets branch 0, while the boolean-first constructor below sets branch
     * 1 with the same three fields.
     */
    public ComposeAction(String tag, boolean flag, int mode) {
        this.branch = 0;
        this.tag = tag;
        this.flag = flag;
        this.mode = mode;
    }

    public ComposeAction(boolean flag, String tag, int mode) {
        this.branch = 1;
        this.flag = flag;
        this.tag = tag;
        this.mode = mode;
    }

    @Override
    public final Object n(Object p0, Object p1) {
        int branch = this.branch;
        q0.n_2 composer = (q0.n_2) p0;
        switch (branch) {
            case 0: {
                // mode is ORed with 1 before going to q0.o_2.f0, so a mode of 4 goes in as 5.
                AppNavigationKt.TitleText(q0.o_2.f0(this.mode | 1), tag, composer, this.flag);
                return vf.b0_2.a;
            }
            default: {
                int changed = q0.o_2.f0(this.mode | 1);
                boolean compact = this.flag;
                MatchUiKt.EmptyStateMessage(changed, tag, composer, compact);
                return vf.b0_2.a;
            }
        }
    }

    public final String tag;
    public final boolean flag;
    public final int mode;

}
