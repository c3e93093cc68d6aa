/*
 * Callback that takes a Composer and an Integer and renders one of six small UI pieces with the
 * stored enabled flag, chosen by variant. The three-argument constructor always gives variant 5.
 * The four-argument constructor stores any variant, and every value outside 0 to 4 runs the
 * ListRows branch.
 */
package app.livetv;

import app.tv.lists.ListRows;
import core.Unit;
import lambdas.Function2;
import runtime.Composer;
import runtime.ComposerUtils;

public final class ComposeActionRunner implements Function2 {
    public final int variant;
    public final boolean enabled;
    /**
     * Variants 0 to 4 use this as change flags; the ListRows branch passes it on as a plain
     * argument.
     */
    public final int flags;

    public ComposeActionRunner(int mask, int flags, boolean enabled) {
        this.variant = 5;
        this.enabled = enabled;
        this.flags = flags;
    }

    public ComposeActionRunner(boolean enabled, int flags, int variant, byte marker) {
        this.variant = variant;
        this.enabled = enabled;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int variant = this.variant;
        Composer composer = (Composer) obj;
        // A non-Integer second argument throws ClassCastException here; a null one passes the cast
        // and then throws NullPointerException at intValue in whichever branch runs.
        Integer num = (Integer) obj2;
        switch (variant) {
            case 0:
                num.intValue();
                // ORing 1 sets the lowest bit before updateChangedFlags, so flags 6 becomes 7;
                // cases 1 to 4 build their flags the same way.
                LiveBadges.LiveBadge(ComposerUtils.updateChangedFlags(this.flags | 1), composer, this.enabled);
                return Unit.INSTANCE;
            case 1:
                num.intValue();
                PlaybackUtils2.PreviewBars(ComposerUtils.updateChangedFlags(this.flags | 1), composer, this.enabled);
                return Unit.INSTANCE;
            case 2:
                num.intValue();
                PlaybackUtils2.NowPlayingBars(ComposerUtils.updateChangedFlags(this.flags | 1), composer, this.enabled);
                return Unit.INSTANCE;
            case 3:
                num.intValue();
                PlaybackUtils2.showFavoriteIcon(ComposerUtils.updateChangedFlags(this.flags | 1), composer, this.enabled);
                return Unit.INSTANCE;
            case 4:
                num.intValue();
                PlaybackUtils2.showBlockedLabel(ComposerUtils.updateChangedFlags(this.flags | 1), composer, this.enabled);
                return Unit.INSTANCE;
            default:
                num.intValue();
                // The default branch builds its change flags from 1 alone and hands flags to
                // ListRows as a separate argument.
                int changed = ComposerUtils.updateChangedFlags(1);
                ListRows.render(changed, this.flags, composer, this.enabled);
                return Unit.INSTANCE;
        }
    }
}
