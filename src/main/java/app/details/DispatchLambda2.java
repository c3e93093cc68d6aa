/*
 * Dispatches n to one of four UI functions, chosen by $kind. It passes the captured boolean, the
 * $episode object cast to the type each function needs, and a flags value from q0.o_2.f0. The
 * second argument of n is never read. Kinds 0 to 2 derive their flags from $$dirty, while kind 3
 * passes $$dirty as an ordinary argument to MediaDetailsCard.
 */
package app.details;

import com.zenvaria.tv.data.model.MediaItem;

import app.tv.lists.DetailScreens;
import components.AdvisoryWarning;
import icons.NetworkIcons;
import app.playback2.PlaybackUtils;
import app.ui.details.DetailsScreenKt;

public final class DispatchLambda2 implements lg.f_2 {
    /**
     * The general constructor takes this directly. The MediaItem constructor fixes 3 and the
     * AdvisoryWarning constructor fixes 1; any value other than 0, 1 and 2 runs the default
     * branch.
     */
    public final int $kind;
    public final boolean $isPrevious;
    /**
     * Cast to an lg.a_2 in kind 0, an AdvisoryWarning in kind 1, a c1.l_2 in kind 2 and a
     * MediaItem otherwise.
     */
    public final Object $episode;
    public final int $$dirty;

    public DispatchLambda2(int dirty, int kind, Object episode, boolean isPrevious) {
        this.$kind = kind;
        this.$isPrevious = isPrevious;
        this.$episode = episode;
        this.$$dirty = dirty;
    }

    @Override
    public final Object n(Object composerObject, Object changedObject) {
        int kind = this.$kind;
        q0.n_2 composer = (q0.n_2) composerObject;
        switch (kind) {
            case 0: {
                // ORing in 1 always sets the lowest bit, so a dirty value of 6 reaches f0 as 7.
                int changedFlags = q0.o_2.f0(this.$$dirty | 1);
                NetworkIcons.showNetworkIcon(this.$isPrevious, (lg.a_2) this.$episode, composer, changedFlags);
                return vf.b0_2.a;
            }
            case 1: {
                int changedFlags = q0.o_2.f0(this.$$dirty | 1);
                DetailsScreenKt.SeverityBadge((AdvisoryWarning) this.$episode, this.$isPrevious, composer, changedFlags);
                return vf.b0_2.a;
            }
            case 2: {
                int changedFlags = q0.o_2.f0(this.$$dirty | 1);
                PlaybackUtils.LoadingBackground(this.$isPrevious, (c1.l_2) this.$episode, composer, changedFlags);
                return vf.b0_2.a;
            }
            default: {
                // Here the flags come from 1 alone, and $$dirty is passed as its own argument
                // instead.
                int changedFlags = q0.o_2.f0(1);
                boolean isPrevious = this.$isPrevious;
                int dirty = this.$$dirty;
                DetailScreens.MediaDetailsCard((MediaItem) this.$episode, isPrevious, dirty, composer, changedFlags);
                return vf.b0_2.a;
            }
        }
    }

    /**
     * Fixes kind 3; the flags argument is not stored.
     */
    public DispatchLambda2(MediaItem episode, boolean isPrevious, int dirty, int flags) {
        this.$kind = 3;
        this.$episode = episode;
        this.$isPrevious = isPrevious;
        this.$$dirty = dirty;
    }

    public DispatchLambda2(AdvisoryWarning episode, boolean isPrevious, int dirty) {
        this.$kind = 1;
        this.$episode = episode;
        this.$isPrevious = isPrevious;
        this.$$dirty = dirty;
    }
}
