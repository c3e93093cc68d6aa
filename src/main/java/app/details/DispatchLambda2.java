package app.details;

import com.zenvaria.tv.data.model.MediaItem;

import app.tv.lists.DetailScreens;
import components.AdvisoryWarning;
import icons.NetworkIcons;
import app.playback2.PlaybackUtils;
import app.ui.details.DetailsScreenKt;

public final class DispatchLambda2 implements kotlin.jvm.functions.Function2 {
    /**
     * 0 is the network icon, 1 the severity badge, 2 the loading background and any other value
     * the media details card. $episode must hold the type that the chosen kind casts it to.
     */
    public final int $kind;
    public final boolean $isPrevious;
    public final Object $episode;
    public final int $$dirty;

    public DispatchLambda2(int dirty, int kind, Object episode, boolean isPrevious) {
        this.$kind = kind;
        this.$isPrevious = isPrevious;
        this.$episode = episode;
        this.$$dirty = dirty;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        int kind = this.$kind;
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerObject;
        switch (kind) {
            case 0: {
                // The low bit is forced on in the flags passed to the composable; kinds 0 to 2 all
                // do this.
                int changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.$$dirty | 1);
                NetworkIcons.showNetworkIcon(this.$isPrevious, (kotlin.jvm.functions.Function0) this.$episode, composer, changedFlags);
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                int changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.$$dirty | 1);
                DetailsScreenKt.SeverityBadge((AdvisoryWarning) this.$episode, this.$isPrevious, composer, changedFlags);
                return kotlin.Unit.INSTANCE;
            }
            case 2: {
                int changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.$$dirty | 1);
                PlaybackUtils.LoadingBackground(this.$isPrevious, (androidx.compose.ui.Modifier) this.$episode, composer, changedFlags);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                // For the details card, dirty is passed as an ordinary argument and the flag value
                // is fixed at 1.
                int changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                boolean isPrevious = this.$isPrevious;
                int dirty = this.$$dirty;
                DetailScreens.MediaDetailsCard((MediaItem) this.$episode, isPrevious, dirty, composer, changedFlags);
                return kotlin.Unit.INSTANCE;
            }
        }
    }

    /**
     * flags is not stored. This constructor always selects the details card.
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
