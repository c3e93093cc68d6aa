/*
 * Renders one of two composables when called with a composer and an Integer, picked by mode. The
 * five-argument constructor, which takes an lg.Action as content, sets mode 0 and draws
 * ProfileDialogs.ProfileActionButton. The constructor taking a SourceReleaseNoticeBanner sets mode
 * 1 and draws PlaybackBanners.SourceReleaseNotice.
 */
package app.profile;

import app.playback.PlaybackBanners;
import app.playback3.SourceReleaseNoticeBanner;

public final class ComposeContentFunction implements lg.Function2 {
    public final int mode;
    public final int changed;
    public final boolean force;
    public final Object content;
    public final boolean enabled;

    public ComposeContentFunction(int changed, int mask, lg.Action content, boolean force, boolean enabled) {
        this.mode = 0;
        this.changed = changed;
        this.force = force;
        this.content = content;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (mode) {
            case 0: {
                q0.Composer composer = (q0.Composer) p1;
                ((Integer) p2).getClass();
                // In mode 0 the flags come from the constant 1, while changed goes to the button
                // as its first argument.
                int changedFlags = q0.ComposerUtils.updateChangedFlags(1);
                lg.Action action = (lg.Action) content;
                boolean flag = enabled;
                ProfileDialogs.ProfileActionButton(changed, changedFlags, action, composer, force, flag);
                return vf.Unit.INSTANCE;
            }
            default: {
                q0.Composer composer = (q0.Composer) p1;
                ((Integer) p2).getClass();
                // In mode 1 changed is ORed with 1 before conversion, so a stored 6 enters
                // updateChangedFlags as 7.
                int changedFlags = q0.ComposerUtils.updateChangedFlags(changed | 1);
                boolean isChecked = force;
                boolean flag = enabled;
                PlaybackBanners.SourceReleaseNotice((SourceReleaseNoticeBanner) content, isChecked, flag, composer, changedFlags);
                return vf.Unit.INSTANCE;
            }
        }
    }

    public ComposeContentFunction(SourceReleaseNoticeBanner content, boolean force, boolean enabled, int changed) {
        mode = 1;
        this.content = content;
        this.force = force;
        this.enabled = enabled;
        this.changed = changed;
    }
}
