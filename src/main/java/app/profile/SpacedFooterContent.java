/*
 * Lays out a profile type selector, an optional child age selector and an optional footer. Between
 * them it calls MiscUtils.LayoutContent with d_2.h applied to the modifier and 12, 14 or 4. If the
 * check on the low bits of changedArg passes and G returns true, only T runs. Otherwise the
 * selector block runs when showHeader or showFooter is true, and the footer block runs when
 * showSpacer is true.
 */
package app.profile;

import app.util5.MiscUtils;

public final class SpacedFooterContent implements lg.f_2 {
    public final boolean showHeader;
    public final boolean showFooter;
    public final lg.d_2 onRetry;
    public final g1.m_2 colors;
    public final int padding;
    public final lg.d_2 onAction;
    public final boolean showSpacer;
    public final y0.d_2 footer;

    public SpacedFooterContent(boolean showHeader, boolean showFooter, lg.d_2 onRetry, g1.m_2 colors, int padding, lg.d_2 onAction, boolean showSpacer, y0.d_2 footer) {
        this.showHeader = showHeader;
        this.showFooter = showFooter;
        this.onRetry = onRetry;
        this.colors = colors;
        this.padding = padding;
        this.onAction = onAction;
        this.showSpacer = showSpacer;
        this.footer = footer;
    }

    @Override
    public Object n(Object composerArg, Object changedArg) {
        q0.n_2 composer = (q0.n_2) composerArg;
        if ((((Number) changedArg).intValue() & 3) == 2 && composer.G()) {
            composer.T();
        } else {
            composer.Z(2033712888);
            c1.i_2 modifier = c1.i_2.a;
            if (this.showHeader || this.showFooter) {
                // showFooter fills the first boolean slot and showHeader the third, the same slots
                // that RetryableContent fills with enabled and isLoading.
                ProfileDialogs.showProfileTypeSelector(this.showFooter, this.onRetry, this.showHeader, this.colors, composer, 3072, 0);
                // This group is closed by r(false) whether or not showFooter is true, and so is
                // the outer group opened before the if.
                composer.Z(2033723054);
                if (this.showFooter) {
                    MiscUtils.LayoutContent(androidx.compose.foundation.layout.d_2.h(modifier, 12), composer);
                    ProfileDialogs.showChildAgeSelector(this.padding, this.onAction, null, composer, 0);
                }
                composer.r(false);
                MiscUtils.LayoutContent(androidx.compose.foundation.layout.d_2.h(modifier, 14), composer);
            }
            composer.r(false);
            if (this.showSpacer) {
                this.footer.n(composer, 6);
                MiscUtils.LayoutContent(androidx.compose.foundation.layout.d_2.h(modifier, 4), composer);
            }
        }
        return vf.b0_2.a;
    }
}
