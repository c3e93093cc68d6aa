/*
 * Re-invokes one of three composables with a Composer, chosen by variant: calendarContent for 0,
 * PanelContent for 1, and ActionButton otherwise. Four object slots carry that composable's
 * leading arguments and are cast only inside invoke. Every branch forces bit 0 of changed before
 * o_2.f0 and passes flag and defaults unchanged.
 */
package app.calendar;

import app.discover.FilterPanelSpec;
import app.discover.PanelFocus;
import app.playback3.ComponentsKt;
import app.playback3.HomeViewModel;
import c1.Modifier;
import com.zenvaria.tv.data.repository.RepositoryUtils;
import java.util.List;
import lg.Function0;
import lg.Function1;
import lg.Function2;
import q0.Composer;
import q0.o_2;
import vf.Unit;

public final class RowLoadTask implements Function2 {

    /**
     * Slot types per variant: 0 takes state, list, RowSection, Function1; 1 takes panel spec,
     * focus, action, Modifier; other values take String, Function0, Modifier, HomeViewModel.
     */
    public final Object first, second, third, fourth;
    public final boolean flag;
    public final int changed, defaults;
    // Selects which composable this instance restarts.
    public final int variant;

    /**
     * Nothing is cast here, so objects that do not fit the chosen variant fail only when invoke
     * runs.
     */
    public RowLoadTask(Object first, Object second, Object third, Object fourth, boolean flag, int changed, int defaults, int variant) {
        this.variant = variant;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.flag = flag;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * The action goes into third and the modifier into fourth, matching the cast order in case 1.
     */
    public RowLoadTask(FilterPanelSpec filterPanelSpec, PanelFocus panelFocus, boolean flag, Function0 action, Modifier modifier, int changed, int defaults) {
        this.variant = 1;
        this.first = filterPanelSpec;
        this.second = panelFocus;
        this.flag = flag;
        this.third = action;
        this.fourth = modifier;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override // lg.Function2
    public final Object invoke(Object obj, Object obj2) {
        int iChangedBits;
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj;
                // For example, a changed of 4 becomes 5 before o_2.f0.
                iChangedBits = o_2.f0(this.changed | 1);
                CalendarKt.calendarContent(
                        (CalendarUiState) this.first,
                        (List) this.second,
                        (RowSection) this.third,
                        (Function1) this.fourth,
                        this.flag,
                        composer,
                        iChangedBits,
                        this.defaults);
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                iChangedBits = o_2.f0(this.changed | 1);
                RepositoryUtils.PanelContent(
                        (FilterPanelSpec) this.first,
                        (PanelFocus) this.second,
                        this.flag,
                        (Function0) this.third,
                        (Modifier) this.fourth,
                        composer2,
                        iChangedBits,
                        this.defaults);
                return Unit.INSTANCE;
            default:
                // Reached by any variant other than 0 or 1, such as 2 given to the eight-argument
                // constructor.
                Composer composer3 = (Composer) obj;
                iChangedBits = o_2.f0(this.changed | 1);
                boolean flag = this.flag;
                int defaults = this.defaults;
                ComponentsKt.ActionButton(
                        (String) this.first,
                        (Function0) this.second,
                        (Modifier) this.third,
                        (HomeViewModel) this.fourth,
                        flag,
                        composer3,
                        iChangedBits,
                        defaults);
                return Unit.INSTANCE;
        }
    }
}
