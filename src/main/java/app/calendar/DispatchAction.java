/*
 * Binds a one-argument callback to one calendar entry as a no-argument function. Invoking it calls
 * the callback with that entry and returns Unit.
 */
package app.calendar;

import com.zenvaria.tv.data.model.CalendarEntry;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class DispatchAction implements Function0 {

    public final Function1 callback;

    public final CalendarEntry entry;

    public final int variant;

    public DispatchAction(Function1 callback, CalendarEntry entry, int variant) {
        this.variant = variant;
        this.callback = callback;
        this.entry = entry;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Variant 0 and every other value run the same call, so the variant never changes what
        // invoke does.
        switch (this.variant) {
            case 0:
                this.callback.invoke(this.entry);
                return Unit.INSTANCE;
            default:
                this.callback.invoke(this.entry);
                return Unit.INSTANCE;
        }
    }
}
