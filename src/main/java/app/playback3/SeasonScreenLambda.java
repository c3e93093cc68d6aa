/*
 * A composable body that builds a season row. It picks an initial focus index, gets four callbacks
 * from the composer and passes them, with the captured lists and state, to
 * SourcePickerKt.FilterRow. Each callback is read back with composer2.P(). A new one is built and
 * handed to k0 when that read returns q0.k_2.a, or, for the middle two, when any composer2.f or g
 * check on the captured values returns true. The q0 state holders are passed by reference into
 * SeasonStateLambda and PlaybackActionLambda.
 */
package app.playback3;

import java.util.ArrayList;
import java.util.List;
import app.functions.ListScrollState;
import com.zenvaria.tv.ui.screens.collections.ScrollOffsetLambda;
import com.zenvaria.tv.data.repository.DispatchingFunction2;
import com.zenvaria.tv.data.repository.PlaybackActionLambda;
import com.zenvaria.tv.data.repository.RepositoryHelpers;
import app.details.StreamSelectorReference;
import app.util.pair.IntKeyedRegistry;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SeasonScreenLambda implements Function2 {
    public final List episodes;
    public final List seasons;
    public final ArrayList items;
    public final ListScrollState state;
    public final boolean enabled;
    public final q0.u0_2 watched;
    public final q0.u0_2 toggled;
    public final q0.u0_2 loading;
    public final q0.y0_2 selected;
    public final q0.y0_2 episodeIndex;
    public final q0.y0_2 seasonIndex;
    public final q0.u0_2 errorState;
    public final boolean expanded;
    public final q0.y0_2 focused;
    public final q0.u0_2 action;
    public final boolean visible;
    public final q0.x0_2 filter;
    public final IntKeyedRegistry theme;

    public SeasonScreenLambda(List episodes, List seasons, ArrayList items, ListScrollState state, boolean enabled, q0.u0_2 watched, q0.u0_2 toggled, q0.u0_2 loading, q0.y0_2 selected, q0.y0_2 episodeIndex, q0.y0_2 seasonIndex, q0.u0_2 errorState, boolean expanded, q0.y0_2 focused, q0.u0_2 action, boolean visible, q0.x0_2 filter, IntKeyedRegistry theme) {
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
        q0.n_2 composer2 = (q0.n_2) composer;
        // When the low two bits of the second argument equal 2 and composer2.G() returns true,
        // only T() runs and FilterRow is skipped. For example, 6 has low bits 2, while 7 has low
        // bits 3 and takes the else branch.
        if ((((Number) i).intValue() & 3) == 2 && composer2.G()) {
            composer2.T();
        } else {
            // episodes supplies only its size, the fourth FilterRow argument. seasons is the list
            // that is passed.
            int size = this.episodes.size();
            q0.u0_2 toggledFlag = this.toggled;
            List labels = SourcePickerKt.filterLabels;
            // Stays -1 unless the condition below holds, so FilterRow gets -1 whenever the episode
            // index is not used.
            int candidateIndex = -1;
            // Focus the current episode only while toggled, with no error value and nothing selected.
            if (((Boolean) toggledFlag.getValue()).booleanValue() && (Integer) this.errorState.getValue() == null && this.selected.h() == 0) {
                candidateIndex = this.episodeIndex.h();
            }
            int initialFocusIndex = candidateIndex;
            c1.i_2 modifierCompanion = c1.i_2.a;
            // This callback has no composer2.f check, so it is rebuilt only when P() returns
            // q0.k_2.a.
            composer2.Z(-1323676124);
            Object rememberedValue = composer2.P();
            q0.p0_2 composerEmpty = q0.k_2.a;
            if (rememberedValue == composerEmpty) {
                rememberedValue = new ScrollOffsetLambda(this.filter, 6);
                composer2.k0(rememberedValue);
            }
            lg.d_2 positionCallback = (lg.d_2) rememberedValue;
            composer2.r(false);
            // The modifier built from c1.i_2.a and positionCallback becomes FilterRow's eleventh
            // argument.
            c1.l_2 onPositioned = androidx.compose.ui.layout.a_2.d(modifierCompanion, positionCallback);
            composer2.Z(-1323692261);
            q0.u0_2 watchedState = this.watched;
            boolean changed = composer2.f(watchedState);
            Object rememberedValue2 = composer2.P();
            // The StreamSelectorReference built here becomes onSelect, FilterRow's sixth argument.
            if (changed || rememberedValue2 == composerEmpty) {
                rememberedValue2 = new StreamSelectorReference(watchedState);
                composer2.k0(rememberedValue2);
            }
            sg.c_2 reference = (sg.c_2) rememberedValue2;
            composer2.r(false);
            lg.d_2 onSelect = (lg.d_2) reference;
            composer2.Z(-1323688036);
            q0.u0_2 toggledState = this.toggled;
            boolean changedToggled = composer2.f(toggledState);
            q0.u0_2 loadingState = this.loading;
            // The checks are combined with | rather than ||, so composer2.f runs for all eight
            // values every time, even after one returns true.
            boolean changedLoading = composer2.f(loadingState) | changedToggled;
            q0.y0_2 selectedState = this.selected;
            boolean changedSelected = composer2.f(selectedState) | changedLoading;
            q0.y0_2 episodeState = this.episodeIndex;
            boolean changedEpisode = composer2.f(episodeState) | changedSelected;
            ArrayList itemList = this.items;
            boolean changedItems = composer2.f(itemList) | changedEpisode;
            q0.y0_2 seasonState = this.seasonIndex;
            boolean changedSeason = composer2.f(seasonState) | changedItems;
            boolean changedWatched = composer2.f(this.watched) | changedSeason;
            q0.u0_2 errorValueState = this.errorState;
            boolean changedError = composer2.f(errorValueState) | changedWatched;
            Object rememberedValue3 = composer2.P();
            if (changedError || rememberedValue3 == composerEmpty) {
                q0.u0_2 watchedForLambda = this.watched;
                q0.y0_2 seasonForLambda = this.seasonIndex;
                q0.u0_2 errorForLambda = this.errorState;
                // Arguments map to SeasonStateLambda's parameters by position: toggled to
                // watchedState, loading to toggleState, selected to seasonIndex, episodeIndex to
                // episodeIndex, items to episodes, watched to loadingState, seasonIndex to
                // selectedIndex and errorState to errorState.
                SeasonStateLambda seasonStateLambda = new SeasonStateLambda(toggledState, loadingState, selectedState, episodeState, itemList, watchedForLambda, seasonForLambda, errorForLambda);
                composer2.k0(seasonStateLambda);
                rememberedValue3 = seasonStateLambda;
            }
            Function2 seasonCallback = (Function2) rememberedValue3;
            // io.sentry.f4.J receives the composer, false, a key and toggledState. Its result is
            // combined with composer2.f on loading, watched, focused and action and with
            // composer2.g on expanded.
            boolean changedWithKey = io.sentry.f4.J(composer2, false, -1323683522, toggledState) | composer2.f(loadingState) | composer2.g(this.expanded) | composer2.f(this.watched) | composer2.f(this.focused) | composer2.f(this.action);
            Object rememberedValue4 = composer2.P();
            if (changedWithKey || rememberedValue4 == composerEmpty) {
                q0.u0_2 watchedForAction = this.watched;
                PlaybackActionLambda playbackActionLambda = new PlaybackActionLambda(toggledState, loadingState, watchedForAction, this.expanded, this.focused, this.action, 3);
                composer2.k0(playbackActionLambda);
                rememberedValue4 = playbackActionLambda;
            }
            lg.d_2 actionCallback = (lg.d_2) rememberedValue4;
            // The return of RepositoryHelpers.configureAndGet is compared with the same marker as
            // the P() reads above. theme is captured only when a new DispatchingFunction2 is
            // built.
            Object configureAndGet = RepositoryHelpers.configureAndGet(-1323679682, composer2, false);
            if (configureAndGet == composerEmpty) {
                configureAndGet = new DispatchingFunction2(24, this.theme);
                composer2.k0(configureAndGet);
            }
            Function2 itemContent = (Function2) configureAndGet;
            composer2.r(false);
            // The last argument is the constant 805306368, passed as is and not through q0.o_2.f0
            // as FullListLambda does.
            SourcePickerKt.FilterRow(this.seasons, this.items, this.state, size, this.enabled, onSelect, initialFocusIndex, seasonCallback, actionCallback, itemContent, onPositioned, this.visible, composer2, 805306368);
        }
        return Unit.INSTANCE;
    }
}
