package app.startup;

import app.livetv.MatchUiKt;

public final class ComposeAction implements kotlin.jvm.functions.Function2 {
    public final int branch;

    /**
     * The two constructors differ only in parameter order. The (String, boolean) order selects
     * branch 0, the title text, and the (boolean, String) order selects branch 1, the empty-state
     * message.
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
    public final Object invoke(Object p0, Object p1) {
        int branch = this.branch;
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) p0;
        switch (branch) {
            case 0: {
                // Both branches set the lowest bit of mode before passing it on. For example, mode
                // 0 becomes 1 and mode 6 becomes 7.
                AppNavigationKt.TitleText(androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.mode | 1), tag, composer, this.flag);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                int changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.mode | 1);
                boolean compact = this.flag;
                MatchUiKt.EmptyStateMessage(changed, tag, composer, compact);
                return kotlin.Unit.INSTANCE;
            }
        }
    }

    public final String tag;
    public final boolean flag;
    public final int mode;

}
