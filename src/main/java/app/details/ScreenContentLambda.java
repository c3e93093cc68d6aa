/*
 * Captures the arguments of one DetailsScreenKt.SeasonSelector call and replays them when invoked
 * with a composer. The first flag word is the stored changed value with bit 0 set, passed through
 * q0.o_2.f0; the second, changedExtra, is forwarded as stored.
 */
package app.details;

import app.ui.details.DetailsScreenKt;
import lg.Function0;
import lg.Function2;
import vf.Unit;

public final class ScreenContentLambda implements Function2 {
    public final int seasonNumber;
    public final String title;
    public final boolean isSelected;
    public final boolean isEnabled;
    public final int episodeCount;
    public final int watchedCount;
    public final Function0 onSeason;
    public final Function0 onToggle;
    public final int changed;
    public final int changedExtra;

    public ScreenContentLambda(
            int seasonNumber, String title, boolean isSelected,
            boolean isEnabled, int episodeCount, int watchedCount,
            Function0 onSeason, Function0 onToggle, int changed, int changedExtra) {
        this.seasonNumber = seasonNumber;
        this.title = title;
        this.isSelected = isSelected;
        this.isEnabled = isEnabled;
        this.episodeCount = episodeCount;
        this.watchedCount = watchedCount;
        this.onSeason = onSeason;
        this.onToggle = onToggle;
        this.changed = changed;
        this.changedExtra = changedExtra;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        q0.n_2 composer = (q0.n_2) p0;
        ((Integer) p1).getClass();
        // Example: changed 0 becomes 1 before f0, while changedExtra is not adjusted.
        int changed = q0.o_2.f0(this.changed | 1);
        Function0 onToggle = this.onToggle;
        int changedExtra = this.changedExtra;
        // Arguments go out by position: season number, title, the two booleans, the two counts,
        // then the two callbacks. Keep this order in step with SeasonSelector.
        DetailsScreenKt.SeasonSelector(this.seasonNumber, this.title, this.isSelected, this.isEnabled, this.episodeCount, this.watchedCount, this.onSeason, onToggle, composer, changed, changedExtra);
        return Unit.INSTANCE;
    }
}
