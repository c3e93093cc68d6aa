/*
 * Re-invokes releaseCard with a Composer, passing the captured entry, tab, focus flag, click
 * handler and width. The changed mask gets bit 0 forced on and goes through Compose's
 * updateChangedFlags.
 */
package app.calendar;

import com.zenvaria.tv.data.model.CalendarEntry;
import com.zenvaria.tv.data.model.CalendarTab;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.*;
import kotlin.Unit;

public final class ShelfLoadTask implements Function2 {

    public final CalendarEntry entry;
    public final CalendarTab tab;
    public final boolean focused;
    public final Function0 onClick;
    /**
     * Passed straight to releaseCard as a float, with no scaling or bounds check here.
     */
    public final float width;
    public final int changed;



    public ShelfLoadTask(CalendarEntry entry, CalendarTab tab, boolean focused, Function0 onClick, float width, int changed) {
        this.entry = entry;
        this.tab = tab;
        this.focused = focused;
        this.onClick = onClick;
        this.width = width;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // The second argument is unboxed, but its value is discarded.
        Integer.valueOf(((Integer) obj2).intValue());
        // Bit 0 is set on the changed mask before androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags. This call takes no defaults mask.
        CalendarKt.releaseCard(this.entry, this.tab, this.focused, this.onClick, this.width, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
