package app.livetv;

import app.tv.lists.ListRows;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.*;

/**
 * Composable lambda that draws one of six widgets chosen by variant, each given the enabled flag.
 */
public final class ComposeActionRunner implements Function2 {
    public final int variant;
    public final boolean enabled;
    public final int flags;

    /**
     * Sets variant 5, the ListRows form; mask is not stored.
     */
    public ComposeActionRunner(int mask, int flags, boolean enabled) {
        this.variant = 5;
        this.enabled = enabled;
        this.flags = flags;
    }

    /**
     * Variants 0 to 4 pick a widget, and any other value falls to ListRows. The byte argument is
     * not stored.
     */
    public ComposeActionRunner(boolean enabled, int flags, int variant, byte marker) {
        this.variant = variant;
        this.enabled = enabled;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int variant = this.variant;
        Composer composer = (Composer) obj;
        Integer num = (Integer) obj2;
        switch (variant) {
            case 0:
                num.intValue();
                // Variants 0 to 4 pass the stored flags with bit 1 set.
                LiveBadges.LiveBadge(androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), composer, this.enabled);
                return Unit.INSTANCE;
            case 1:
                num.intValue();
                PlaybackUtils2.PreviewBars(androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), composer, this.enabled);
                return Unit.INSTANCE;
            case 2:
                num.intValue();
                PlaybackUtils2.NowPlayingBars(androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), composer, this.enabled);
                return Unit.INSTANCE;
            case 3:
                num.intValue();
                PlaybackUtils2.showFavoriteIcon(androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), composer, this.enabled);
                return Unit.INSTANCE;
            case 4:
                num.intValue();
                PlaybackUtils2.showBlockedLabel(androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), composer, this.enabled);
                return Unit.INSTANCE;
            default:
                num.intValue();
                // The ListRows form uses fixed flags of 1 and passes the stored flags as a
                // separate argument.
                int changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                ListRows.render(changed, this.flags, composer, this.enabled);
                return Unit.INSTANCE;
        }
    }
}
