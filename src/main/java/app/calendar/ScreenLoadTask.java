/*
 * Re-invokes tvLayout with a Composer to redraw the calendar screen. It passes the captured UI
 * state, view model, title, profile, entry click handler and seven no-argument actions, along with
 * two changed masks adjusted through Compose's updateChangedFlags.
 */
package app.calendar;

import com.zenvaria.tv.data.model.Profile;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.*;
import kotlin.Unit;

public final class ScreenLoadTask implements Function2 {

    public final CalendarUiState state;

    public final CalendarViewModel viewModel;

    public final String title;

    public final Profile profile;

    public final Function1 onEntryClick;

    /**
     * The seven actions reach tvLayout by position in declared order. Swapping fields or
     * constructor parameters silently rewires which action fires where.
     */
    public final Function0 firstAction;

    public final Function0 secondAction;

    public final Function0 thirdAction;

    public final Function0 fourthAction;

    public final Function0 fifthAction;

    public final Function0 sixthAction;

    public final Function0 seventhAction;

    public final int changed;

    public final int changed1;

    /**
     * Values are stored without checks, so nulls reach tvLayout unchanged.
     */
    public ScreenLoadTask(CalendarUiState state, CalendarViewModel viewModel, String title, Profile profile, Function1 onEntryClick, Function0 firstAction, Function0 secondAction, Function0 thirdAction, Function0 fourthAction, Function0 fifthAction, Function0 sixthAction, Function0 seventhAction, int changed, int changed1) {
        this.state = state;
        this.viewModel = viewModel;
        this.title = title;
        this.profile = profile;
        this.onEntryClick = onEntryClick;
        this.firstAction = firstAction;
        this.secondAction = secondAction;
        this.thirdAction = thirdAction;
        this.fourthAction = fourthAction;
        this.fifthAction = fifthAction;
        this.sixthAction = sixthAction;
        this.seventhAction = seventhAction;
        this.changed = changed;
        this.changed1 = changed1;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Only the first mask gets bit 0 set, and changed1 goes through androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags as stored. The
        // second invoke argument is cast to Integer, but its value is not passed on.
        CalendarKt.tvLayout(this.state, this.viewModel, this.title, this.profile, this.onEntryClick, this.firstAction, this.secondAction, this.thirdAction, this.fourthAction, this.fifthAction, this.sixthAction, this.seventhAction, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed1));
        // Returns Unit to satisfy Function2's Object result.
        return Unit.INSTANCE;
    }
}
