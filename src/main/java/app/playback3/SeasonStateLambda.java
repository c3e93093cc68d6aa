package app.playback3;

import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SeasonStateLambda implements Function2 {
    public final androidx.compose.runtime.MutableState watchedState;
    public final androidx.compose.runtime.MutableState toggleState;
    public final androidx.compose.runtime.MutableIntState seasonIndex;
    public final androidx.compose.runtime.MutableIntState episodeIndex;
    public final ArrayList episodes;
    public final androidx.compose.runtime.MutableState loadingState;
    public final androidx.compose.runtime.MutableIntState selectedIndex;
    public final androidx.compose.runtime.MutableState errorState;

    /**
     * Fields are bound by position. SeasonScreenLambda passes its states in its own order, so
     * check which state lands in each field there before reordering.
     */
    public SeasonStateLambda(androidx.compose.runtime.MutableState watchedState, androidx.compose.runtime.MutableState toggleState, androidx.compose.runtime.MutableIntState seasonIndex, androidx.compose.runtime.MutableIntState episodeIndex, ArrayList episodes, androidx.compose.runtime.MutableState loadingState, androidx.compose.runtime.MutableIntState selectedIndex, androidx.compose.runtime.MutableState errorState) {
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
        int selectedIndex = ((Number) index).intValue();
        int seasonIndex = ((Number) episodeIndex).intValue();
        List labels = SourcePickerKt.filterLabels;
        this.watchedState.setValue(Boolean.FALSE);
        SourcePickerKt.clearFlag(this.toggleState);
        SourcePickerKt.setFocusedIndex(this.seasonIndex, 0);
        SourcePickerKt.setSelectedIndex(this.episodeIndex, selectedIndex);
        SourcePickerKt.syncSelectedIndex(this.episodes, this.loadingState, this.selectedIndex, this.errorState, seasonIndex);
        return Unit.INSTANCE;
    }
}
