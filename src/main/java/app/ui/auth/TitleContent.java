package app.ui.auth;

import app.playback.SearchScreenKt;

/**
 * Mode 0 draws ClosableContent; any other mode draws SearchSection.
 */
public final class TitleContent implements kotlin.jvm.functions.Function2 {
    public final int mode;
    public final String title;
    public final kotlin.jvm.functions.Function0 action;

    /**
     * changed is taken but not stored; the flags always come from updateChangedFlags(1).
     */
    public TitleContent(String str, kotlin.jvm.functions.Function0 action, int changed, int mode) {
        this.mode = mode;
        this.title = str;
        this.action = action;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int mode = this.mode;
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        ((Integer) obj2).intValue();
        switch (mode) {
            case 0:
                {
                    int f0 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                    SearchScreenKt.ClosableContent(this.title, this.action, composer, f0);
                    return kotlin.Unit.INSTANCE;
                }
            default:
                {
                    int f0 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                    SearchScreenKt.SearchSection(this.title, this.action, composer, f0);
                    return kotlin.Unit.INSTANCE;
                }
        }
    }
}
