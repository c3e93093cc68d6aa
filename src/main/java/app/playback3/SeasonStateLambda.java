/*
 * A two-int callback that resets season and episode state. It stores false in watchedState, runs
 * SourcePickerKt.clearFlag on toggleState and passes seasonIndex with 0 to setFocusedIndex. It
 * then stores the first argument through setSelectedIndex and hands the second to
 * syncSelectedIndex, together with the episodes list and three more holders. SeasonScreenLambda
 * builds it from its own state holders and passes it to FilterRow.
 */
package app.playback3;

import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SeasonStateLambda implements Function2 {
    public final q0.u0_2 watchedState;
    public final q0.u0_2 toggleState;
    public final q0.y0_2 seasonIndex;
    public final q0.y0_2 episodeIndex;
    public final ArrayList episodes;
    public final q0.u0_2 loadingState;
    public final q0.y0_2 selectedIndex;
    public final q0.u0_2 errorState;

    public SeasonStateLambda(q0.u0_2 watchedState, q0.u0_2 toggleState, q0.y0_2 seasonIndex, q0.y0_2 episodeIndex, ArrayList episodes, q0.u0_2 loadingState, q0.y0_2 selectedIndex, q0.u0_2 errorState) {
        this.watchedState = watchedState;
        this.toggleState = toggleState;
        this.seasonIndex = seasonIndex;
        this.episodeIndex = episodeIndex;
        this.episodes = episodes;
        this.loadingState = loadingState;
        this.selectedIndex = selectedIndex;
        this.errorState = errorState;
    }

    @Override
    public final Object invoke(Object index, Object episodeIndex) {
        // The local names cross the parameter names: the first argument becomes selectedIndex and
        // the second seasonIndex. Both must be a Number or the cast throws ClassCastException.
        int selectedIndex = ((Number) index).intValue();
        int seasonIndex = ((Number) episodeIndex).intValue();
        List labels = SourcePickerKt.filterLabels;
        // The five updates run synchronously in this order, with syncSelectedIndex last.
        this.watchedState.setValue(Boolean.FALSE);
        SourcePickerKt.clearFlag(this.toggleState);
        SourcePickerKt.setFocusedIndex(this.seasonIndex, 0);
        SourcePickerKt.setSelectedIndex(this.episodeIndex, selectedIndex);
        SourcePickerKt.syncSelectedIndex(this.episodes, this.loadingState, this.selectedIndex, this.errorState, seasonIndex);
        return Unit.INSTANCE;
    }
}
