/*
 * Stores the arguments for one of two composable calls and replays them when n is called. A mode-0
 * instance calls ProfileDialogs.showProfileTypeSelector, and a mode-1 instance calls
 * SplashScreens.showSplash. The two constructors fix the mode and put different types into the
 * shared content and extra fields, and n casts them back according to mode.
 */
package app.profile;

import app.splash.SplashScreens;

public final class RetryableContent implements lg.f_2 {
    public final Object content;
    public final Object extra;
    public final boolean enabled;
    public final boolean isLoading;
    public final int flags;
    public final int changedBits;
    public final int mode; // 0: profile type selector, other: splash

    /**
     * content receives the lg.d_2 and extra receives the g1.m_2, matching the casts in the mode-0
     * branch of n.
     */
    public RetryableContent(boolean enabled, lg.d_2 detailScreen, boolean isLoading, g1.m_2 focusRequester, int flags, int changedBits) {
        this.mode = 0;
        this.enabled = enabled;
        this.content = detailScreen;
        this.isLoading = isLoading;
        this.extra = focusRequester;
        this.flags = flags;
        this.changedBits = changedBits;
    }

    /**
     * content receives the c1.l_2 and extra receives the String, matching the casts in the default
     * branch of n.
     */
    public RetryableContent(int flags, int changedBits, c1.l_2 modifier, String text, boolean enabled, boolean isLoading) {
        this.mode = 1;
        this.content = modifier;
        this.extra = text;
        this.enabled = enabled;
        this.isLoading = isLoading;
        this.flags = flags;
        this.changedBits = changedBits;
    }

    @Override
    public Object n(Object composerArg, Object changedArg) {
        switch (this.mode) {
            case 0:
                q0.n_2 composer = (q0.n_2) composerArg;
                ((Number) changedArg).intValue();
                // flags | 1 sets the lowest bit before q0.o_2.f0 is applied; for example, flags 4
                // becomes 5.
                ProfileDialogs.showProfileTypeSelector(this.enabled, (lg.d_2) this.content, this.isLoading, (g1.m_2) this.extra, composer, q0.o_2.f0(this.flags | 1), this.changedBits);
                return vf.b0_2.a;
            default:
                q0.n_2 composer2 = (q0.n_2) composerArg;
                ((Number) changedArg).intValue();
                SplashScreens.showSplash(q0.o_2.f0(this.flags | 1), this.changedBits, (c1.l_2) this.content, (String) this.extra, composer2, this.enabled, this.isLoading);
                return vf.b0_2.a;
        }
    }
}
