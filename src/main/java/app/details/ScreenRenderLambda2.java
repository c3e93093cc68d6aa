/*
 * Replays one DetailsScreenKt.EpisodeCard call from stored arguments. changedFlags with bit 0 set
 * passes through q0.o_2.f0, and changedFlags2 is forwarded as stored.
 */
package app.details;

import app.ui.details.DetailsScreenKt;
import com.zenvaria.tv.data.model.Episode;
import lg.Function0;
import lg.Function2;
import vf.Unit;

public final class ScreenRenderLambda2 implements Function2 {
    public final Episode episode;
    public final float scale;
    public final boolean isFocused;
    public final boolean isWatched;
    public final Float progress;
    public final boolean isEnabled;
    public final boolean isHighlighted;
    public final Function0 onClick;
    public final Function0 onLongClick;
    public final int changedFlags;
    public final int changedFlags2;

    /**
     * Parameter names do not match the fields they fill. isEnabledArg fills isFocused,
     * isHighlighted fills isWatched, colorFilter fills progress, isFocused fills isEnabled,
     * isWatchedArg fills isHighlighted, location fills onClick and scrollTo fills onLongClick.
     */
    public ScreenRenderLambda2(
            Episode episode, float scaleFactor, boolean isEnabledArg, boolean isHighlighted,
            Float colorFilter, boolean isFocused, boolean isWatchedArg, Function0 location,
            Function0 scrollTo, int changed, int changed2) {
        this.episode = episode;
        this.scale = scaleFactor;
        this.isFocused = isEnabledArg;
        this.isWatched = isHighlighted;
        this.progress = colorFilter;
        this.isEnabled = isFocused;
        this.isHighlighted = isWatchedArg;
        this.onClick = location;
        this.onLongClick = scrollTo;
        this.changedFlags = changed;
        this.changedFlags2 = changed2;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        q0.n_2 composer = (q0.n_2) p0;
        ((Integer) p1).getClass();
        int changed = q0.o_2.f0(this.changedFlags | 1);
        Function0 scrollTo = this.onLongClick;
        int changed2 = this.changedFlags2;
        // EpisodeCard receives the values in constructor order, so the mismatched names do not
        // change what it gets; follow the positions, not the names.
        DetailsScreenKt.EpisodeCard(this.episode, this.scale, this.isFocused, this.isWatched, this.progress, this.isEnabled, this.isHighlighted, this.onClick, scrollTo, composer, changed, changed2);
        return Unit.INSTANCE;
    }
}
