/*
 * Composable restart callback that calls MatchRow again with the game, the timestamp, three flags
 * and the modifier captured at construction. The incoming changed value is read but not passed on.
 * Instead, a fixed mask goes through updateChangedFlags, and the captured default bits are passed
 * as the last argument.
 */
package app.livetv;

import app.compose.runtime.Composer;
import app.compose.runtime.ComposerUtils;
import app.compose.ui.Modifier;
import app.core.Unit;
import app.function.Function2;
import com.zenvaria.tv.data.repository.FootballGuideGame;

public final class ProgramRefreshAction implements Function2 {
    public final FootballGuideGame $schedule;
    public final long $nowTimestamp;
    public final boolean $isLive;
    public final boolean $isLoading;
    public final boolean $isCurrent;
    public final Modifier $scoreResult;
    public final int $$default;

    public ProgramRefreshAction(FootballGuideGame footballGuideGame, long j, boolean z, boolean z2, boolean z3, Modifier modifier, int changed, int defaults) {
        this.$schedule = footballGuideGame;
        this.$nowTimestamp = j;
        this.$isLive = z;
        this.$isLoading = z2;
        this.$isCurrent = z3;
        this.$scoreResult = modifier;
        // $$default holds the defaults mask, which MatchRow receives after the changed flags.
        this.$$default = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        // The mask is a constant rather than something taken from the original call, so every
        // restart reports the same changed state.
        int changed = ComposerUtils.updateChangedFlags(24577);
        MatchUiKt.MatchRow(this.$schedule, this.$nowTimestamp, this.$isLive, this.$isLoading, this.$isCurrent, this.$scoreResult, composer, changed, this.$$default);
        return Unit.INSTANCE;
    }
}
