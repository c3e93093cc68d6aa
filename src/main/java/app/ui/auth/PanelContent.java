/*
 * Draws a y0.d_2 content value through a screen chosen by mode. Modes 0 and 1 both call
 * TvScreens.showRootScreen, mode 2 calls showMainLayout, and every other mode calls
 * PlaybackUtils.DrawPainter.
 */
package app.ui.auth;

import app.playback2.PlaybackUtils;

public final class PanelContent implements lg.f_2 {
    public final int mode;
    public final y0.d_2 content;

    /**
     * changed is dropped here; every branch instead passes q0.o_2.f0(7) as the last argument.
     */
    public PanelContent(y0.d_2 content, int changed, int mode) {
        this.mode = mode;
        this.content = content;
    }

    @Override
    public final Object n(Object obj, Object obj2) {
        int mode = this.mode;
        q0.n_2 composer = (q0.n_2) obj;
        ((Integer) obj2).intValue();
        switch (mode) {
            case 0:
                {
                    int f0 = q0.o_2.f0(7);
                    TvScreens.showRootScreen(this.content, composer, f0);
                    return vf.b0_2.a;
                }
            case 1:
                {
                    int f02 = q0.o_2.f0(7);
                    TvScreens.showRootScreen(this.content, composer, f02);
                    return vf.b0_2.a;
                }
            case 2:
                {
                    int f03 = q0.o_2.f0(7);
                    TvScreens.showMainLayout(this.content, composer, f03);
                    return vf.b0_2.a;
                }
            default:
                {
                    int f04 = q0.o_2.f0(7);
                    PlaybackUtils.DrawPainter(this.content, composer, f04);
                    return vf.b0_2.a;
                }
        }
    }
}
