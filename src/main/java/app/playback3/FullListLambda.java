/*
 * A two-argument callback that holds twelve values and passes them, in constructor order, to
 * SourcePickerKt.FilterRow, with the composer from its first argument. SeasonScreenLambda calls
 * the same FilterRow with the same argument layout, so a change to that signature touches both
 * files.
 */
package app.playback3;

import java.util.ArrayList;
import java.util.List;
import app.functions.ListScrollState;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class FullListLambda implements Function2 {
    public final List first;
    public final ArrayList second;
    public final ListScrollState state;
    public final int count;
    public final boolean enabled;
    public final lg.d_2 onClick;
    public final int index;
    public final Function2 header;
    public final lg.d_2 onLongClick;
    public final Function2 footer;
    public final c1.l_2 content;
    public final boolean visible;

    /**
     * The trailing int is not stored and never reaches FilterRow. The other twelve parameters keep
     * their order all the way into the call.
     */
    public FullListLambda(List first, ArrayList second, ListScrollState state, int count, boolean enabled, lg.d_2 onClick, int index, Function2 header, lg.d_2 onLongClick, Function2 footer, c1.l_2 content, boolean visible, int unused) {
        this.first = first;
        this.second = second;
        this.state = state;
        this.count = count;
        this.enabled = enabled;
        this.onClick = onClick;
        this.index = index;
        this.header = header;
        this.onLongClick = onLongClick;
        this.footer = footer;
        this.content = content;
        this.visible = visible;
    }

    @Override
    public final Object invoke(Object composer, Object i) {
        q0.n_2 composer2 = (q0.n_2) composer;
        ((Number) i).intValue();
        // The last FilterRow argument comes from the fixed constant 805306369, not from the second
        // argument. That argument is only unboxed, so a non-Number value throws
        // ClassCastException.
        int updateChangedFlags = q0.o_2.f0(805306369);
        List first = this.first;
        ArrayList second = this.second;
        c1.l_2 content = this.content;
        boolean visible = this.visible;
        SourcePickerKt.FilterRow(first, second, state, count, enabled, onClick, index, header, onLongClick, footer, content, visible, composer2, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
