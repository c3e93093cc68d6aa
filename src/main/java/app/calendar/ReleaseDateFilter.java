/*
 * Re-invokes dayCell with a Composer, passing the captured date, item list, four state flags and
 * click handler. The changed mask is adjusted before the call, so every invocation repeats the
 * same arguments.
 */
package app.calendar;

import j$.time.LocalDate;
import java.util.List;
import lg.Function0;
import lg.Function2;
import q0.Composer;
import q0.o_2;
import vf.Unit;

public final class ReleaseDateFilter implements Function2 {

    public final LocalDate date;
    public final List items;
    public final boolean selected, today, focused, highlighted;
    public final Function0 onClick;
    public final int changed;

    public ReleaseDateFilter(
            LocalDate date,
            List items,
            boolean selected,
            boolean today,
            boolean focused,
            boolean highlighted,
            Function0 onClick,
            int changed) {
        this.date = date;
        this.items = items;
        this.selected = selected;
        this.today = today;
        this.focused = focused;
        this.highlighted = highlighted;
        this.onClick = onClick;
        this.changed = changed;
    }

    @Override // lg.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // The second argument is unboxed, but its value is not passed on.
        Integer.valueOf(((Integer) obj2).intValue());
        // Bit 0 is forced on before o_2.f0; for example, a changed of 0b110 becomes 0b111.
        int iChangedBits = o_2.f0(this.changed | 1);
        LocalDate date = this.date;
        List items = this.items;
        boolean selected = this.selected;
        boolean today = this.today;
        boolean focused = this.focused;
        boolean highlighted = this.highlighted;
        Function0 onClick = this.onClick;
        // Argument order must match dayCell's parameters: the four booleans go as selected, today,
        // focused, highlighted.
        CalendarKt.dayCell(
                date, items, selected, today, focused, highlighted, onClick, composer, iChangedBits);
        return Unit.INSTANCE;
    }
}
