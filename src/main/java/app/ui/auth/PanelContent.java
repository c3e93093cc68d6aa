package app.ui.auth;

import app.playback2.PlaybackUtils;

/**
 * Modes 0 and 1 show the root screen, 2 shows the main layout, and any other mode draws the
 * painter.
 */
public final class PanelContent implements kotlin.jvm.functions.Function2 {
    public final int mode;
    public final androidx.compose.runtime.internal.ComposableLambda content;

    public PanelContent(androidx.compose.runtime.internal.ComposableLambda content, int changed, int mode) {
        this.mode = mode;
        this.content = content;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int mode = this.mode;
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        ((Integer) obj2).intValue();
        switch (mode) {
            case 0:
                {
                    // Flags come from updateChangedFlags(7) in every mode.
                    int f0 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(7);
                    TvScreens.showRootScreen(this.content, composer, f0);
                    return kotlin.Unit.INSTANCE;
                }
            case 1:
                {
                    int f02 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(7);
                    TvScreens.showRootScreen(this.content, composer, f02);
                    return kotlin.Unit.INSTANCE;
                }
            case 2:
                {
                    int f03 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(7);
                    TvScreens.showMainLayout(this.content, composer, f03);
                    return kotlin.Unit.INSTANCE;
                }
            default:
                {
                    int f04 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(7);
                    PlaybackUtils.DrawPainter(this.content, composer, f04);
                    return kotlin.Unit.INSTANCE;
                }
        }
    }
}
