package app.playback3;

import java.util.ArrayList;
import java.util.List;
import androidx.compose.foundation.lazy.LazyListState;
import com.zenvaria.tv.ui.screens.collections.ScrollOffsetLambda;
import com.zenvaria.tv.data.repository.DispatchingFunction2;
import com.zenvaria.tv.data.repository.PlaybackActionLambda;
import com.zenvaria.tv.data.repository.RepositoryHelpers;
import app.details.StreamSelectorReference;
import app.util.pair.IntKeyedRegistry;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Composes the season filter row. It keeps four callbacks cached between passes and rebuilds each
 * one only when one of its own inputs changes.
 */
public final class SeasonScreenLambda implements Function2 {
    public final List episodes;
    public final List seasons;
    public final ArrayList items;
    public final LazyListState state;
    public final boolean enabled;
    public final androidx.compose.runtime.MutableState watched;
    public final androidx.compose.runtime.MutableState toggled;
    public final androidx.compose.runtime.MutableState loading;
    public final androidx.compose.runtime.MutableIntState selected;
    public final androidx.compose.runtime.MutableIntState episodeIndex;
    public final androidx.compose.runtime.MutableIntState seasonIndex;
    public final androidx.compose.runtime.MutableState errorState;
    public final boolean expanded;
    public final androidx.compose.runtime.MutableIntState focused;
    public final androidx.compose.runtime.MutableState action;
    public final boolean visible;
    public final androidx.compose.runtime.MutableFloatState filter;
    public final IntKeyedRegistry theme;

    public SeasonScreenLambda(List episodes, List seasons, ArrayList items, LazyListState state, boolean enabled, androidx.compose.runtime.MutableState watched, androidx.compose.runtime.MutableState toggled, androidx.compose.runtime.MutableState loading, androidx.compose.runtime.MutableIntState selected, androidx.compose.runtime.MutableIntState episodeIndex, androidx.compose.runtime.MutableIntState seasonIndex, androidx.compose.runtime.MutableState errorState, boolean expanded, androidx.compose.runtime.MutableIntState focused, androidx.compose.runtime.MutableState action, boolean visible, androidx.compose.runtime.MutableFloatState filter, IntKeyedRegistry theme) {
        this.episodes = episodes;
        this.seasons = seasons;
        this.items = items;
        this.state = state;
        this.enabled = enabled;
        this.watched = watched;
        this.toggled = toggled;
        this.loading = loading;
        this.selected = selected;
        this.episodeIndex = episodeIndex;
        this.seasonIndex = seasonIndex;
        this.errorState = errorState;
        this.expanded = expanded;
        this.focused = focused;
        this.action = action;
        this.visible = visible;
        this.filter = filter;
        this.theme = theme;
    }

    @Override
    public final Object invoke(Object composer, Object i) {
        androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) composer;
        // Only the low two bits of the mask are tested. A value of 2 together with getSkipping() true takes
        // the skipToGroupEnd() path, and FilterRow is not called.
        if ((((Number) i).intValue() & 3) == 2 && composer2.getSkipping()) {
            composer2.skipToGroupEnd();
        } else {
            // The count given to FilterRow is episodes.size(), while the lists passed are seasons
            // and items.
            int size = this.episodes.size();
            androidx.compose.runtime.MutableState toggledFlag = this.toggled;
            List labels = SourcePickerKt.filterLabels;
            // -1 means no initial focus. For example, toggled true, error null, selected 0 and
            // episodeIndex 3 gives 3; every other case gives -1.
            int candidateIndex = -1;
            // Focus the current episode only while toggled, with no error value and nothing selected.
            if (((Boolean) toggledFlag.getValue()).booleanValue() && (Integer) this.errorState.getValue() == null && this.selected.getIntValue() == 0) {
                candidateIndex = this.episodeIndex.getIntValue();
            }
            int initialFocusIndex = candidateIndex;
            androidx.compose.ui.Modifier.Companion modifierCompanion = androidx.compose.ui.Modifier.Companion;
            composer2.startReplaceGroup(-1323676124);
            Object rememberedValue = composer2.rememberedValue();
            Object composerEmpty = androidx.compose.runtime.Composer.Companion.getEmpty();
            // Built once with the filter from the first pass and never rebuilt, so a different
            // filter passed later is not picked up.
            if (rememberedValue == composerEmpty) {
                rememberedValue = new ScrollOffsetLambda(this.filter, 6);
                composer2.updateRememberedValue(rememberedValue);
            }
            kotlin.jvm.functions.Function1 positionCallback = (kotlin.jvm.functions.Function1) rememberedValue;
            composer2.endReplaceGroup();
            androidx.compose.ui.Modifier onPositioned = androidx.compose.ui.layout.OnGloballyPositionedModifierKt.onGloballyPositioned(modifierCompanion, positionCallback);
            composer2.startReplaceGroup(-1323692261);
            androidx.compose.runtime.MutableState watchedState = this.watched;
            boolean changed = composer2.changed(watchedState);
            Object rememberedValue2 = composer2.rememberedValue();
            // Rebuilt whenever the watched state object changes.
            if (changed || rememberedValue2 == composerEmpty) {
                rememberedValue2 = new StreamSelectorReference(watchedState);
                composer2.updateRememberedValue(rememberedValue2);
            }
            kotlin.reflect.KFunction reference = (kotlin.reflect.KFunction) rememberedValue2;
            composer2.endReplaceGroup();
            kotlin.jvm.functions.Function1 onSelect = (kotlin.jvm.functions.Function1) reference;
            composer2.startReplaceGroup(-1323688036);
            androidx.compose.runtime.MutableState toggledState = this.toggled;
            boolean changedToggled = composer2.changed(toggledState);
            androidx.compose.runtime.MutableState loadingState = this.loading;
            boolean changedLoading = composer2.changed(loadingState) | changedToggled;
            androidx.compose.runtime.MutableIntState selectedState = this.selected;
            boolean changedSelected = composer2.changed(selectedState) | changedLoading;
            androidx.compose.runtime.MutableIntState episodeState = this.episodeIndex;
            boolean changedEpisode = composer2.changed(episodeState) | changedSelected;
            ArrayList itemList = this.items;
            boolean changedItems = composer2.changed(itemList) | changedEpisode;
            androidx.compose.runtime.MutableIntState seasonState = this.seasonIndex;
            boolean changedSeason = composer2.changed(seasonState) | changedItems;
            boolean changedWatched = composer2.changed(this.watched) | changedSeason;
            androidx.compose.runtime.MutableState errorValueState = this.errorState;
            boolean changedError = composer2.changed(errorValueState) | changedWatched;
            Object rememberedValue3 = composer2.rememberedValue();
            // Rebuilt if any of the eight inputs changes. Arguments are positional:
            // SeasonStateLambda's watchedState receives toggled, toggleState gets loading,
            // seasonIndex gets selected, loadingState gets watched, and selectedIndex gets
            // seasonIndex.
            if (changedError || rememberedValue3 == composerEmpty) {
                androidx.compose.runtime.MutableState watchedForLambda = this.watched;
                androidx.compose.runtime.MutableIntState seasonForLambda = this.seasonIndex;
                androidx.compose.runtime.MutableState errorForLambda = this.errorState;
                SeasonStateLambda seasonStateLambda = new SeasonStateLambda(toggledState, loadingState, selectedState, episodeState, itemList, watchedForLambda, seasonForLambda, errorForLambda);
                composer2.updateRememberedValue(seasonStateLambda);
                rememberedValue3 = seasonStateLambda;
            }
            Function2 seasonCallback = (Function2) rememberedValue3;
            composer2.endReplaceGroup(); composer2.startReplaceGroup(-1323683522); boolean changedWithKey = composer2.changed(toggledState) | composer2.changed(loadingState) | composer2.changed(this.expanded) | composer2.changed(this.watched) | composer2.changed(this.focused) | composer2.changed(this.action);
            Object rememberedValue4 = composer2.rememberedValue();
            // Keyed on toggled, loading, expanded, watched, focused and action. The final
            // constructor argument 3 is passed as given.
            if (changedWithKey || rememberedValue4 == composerEmpty) {
                androidx.compose.runtime.MutableState watchedForAction = this.watched;
                PlaybackActionLambda playbackActionLambda = new PlaybackActionLambda(toggledState, loadingState, watchedForAction, this.expanded, this.focused, this.action, 3);
                composer2.updateRememberedValue(playbackActionLambda);
                rememberedValue4 = playbackActionLambda;
            }
            kotlin.jvm.functions.Function1 actionCallback = (kotlin.jvm.functions.Function1) rememberedValue4;
            Object configureAndGet = RepositoryHelpers.configureAndGet(-1323679682, composer2, false);
            // Built once with theme and never rebuilt.
            if (configureAndGet == composerEmpty) {
                configureAndGet = new DispatchingFunction2(24, this.theme);
                composer2.updateRememberedValue(configureAndGet);
            }
            Function2 itemContent = (Function2) configureAndGet;
            composer2.endReplaceGroup();
            // The flags go in here as a plain constant, not through updateChangedFlags.
            SourcePickerKt.FilterRow(this.seasons, this.items, this.state, size, this.enabled, onSelect, initialFocusIndex, seasonCallback, actionCallback, itemContent, onPositioned, this.visible, composer2, 805306368);
        }
        return Unit.INSTANCE;
    }
}
