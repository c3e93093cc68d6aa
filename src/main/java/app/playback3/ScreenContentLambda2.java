/*
 * A two-argument callback that passes its six captured values and the composer from its first
 * argument to SourcePickerKt.FilterMenuPanel.
 */
package app.playback3;

import java.util.List;
import app.functions.ListScrollState;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ScreenContentLambda2 implements Function2 {
    public final int count;
    public final List items;
    public final String title;
    public final ListScrollState style;
    public final int index;
    public final lg.d_2 onClick;
    public final c1.l_2 content;
    public final int flags;

    /**
     * flags is kept only to derive FilterMenuPanel's last argument; it is never passed through as
     * it is.
     */
    public ScreenContentLambda2(int count, List items, String title, ListScrollState style, int index, lg.d_2 onClick, c1.l_2 content, int flags) {
        this.count = count;
        this.items = items;
        this.title = title;
        this.style = style;
        this.index = index;
        this.onClick = onClick;
        this.content = content;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object i) {
        q0.n_2 composer2 = (q0.n_2) composer;
        ((Number) i).intValue();
        // The lowest bit of flags is set before q0.o_2.f0: flags 6 becomes 7, and 7 stays 7.
        int updateChangedFlags = q0.o_2.f0(flags | 1);
        lg.d_2 onClick = this.onClick;
        c1.l_2 content = this.content;
        SourcePickerKt.FilterMenuPanel(count, items, title, style, index, onClick, content, composer2, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
