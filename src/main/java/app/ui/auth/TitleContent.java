/*
 * Compose callback that draws a title with an action. Mode 0 uses SearchScreenKt.ClosableContent,
 * and any other mode uses SearchScreenKt.SearchSection.
 */
package app.ui.auth;

import app.playback.SearchScreenKt;

public final class TitleContent implements lg.f_2 {
    public final int mode;
    public final String title;
    public final lg.a_2 action;

    /**
     * changed is discarded; both branches pass q0.o_2.f0(1) instead.
     */
    public TitleContent(String str, lg.a_2 action, int changed, int mode) {
        this.mode = mode;
        this.title = str;
        this.action = action;
    }

    @Override
    public final Object n(Object obj, Object obj2) {
        int mode = this.mode;
        q0.n_2 composer = (q0.n_2) obj;
        ((Integer) obj2).intValue();
        switch (mode) {
            case 0:
                {
                    int f0 = q0.o_2.f0(1);
                    SearchScreenKt.ClosableContent(this.title, this.action, composer, f0);
                    return vf.b0_2.a;
                }
            default:
                {
                    int f0 = q0.o_2.f0(1);
                    SearchScreenKt.SearchSection(this.title, this.action, composer, f0);
                    return vf.b0_2.a;
                }
        }
    }
}
