/*
 * Two-argument callback that passes its 15 captured values and the incoming q0.n_2 to
 * CatalogMenuKt.ChannelListPanel, then returns vf.b0_2.a. The field order must match
 * ChannelListPanel's leading parameters.
 */
package app.livetv;

import java.util.List;
import java.util.Map;
import java.util.Set;

public final class SessionRequestHandler implements lg.f_2 {
    public final List F$0;
    public final int F$1;
    public final boolean F$2;
    public final String F$3;
    public final Map F$4;
    public final long F$5;
    public final Set F$6;
    public final Set F$7;
    public final Set F$8;
    public final lg.d_2 F$9;
    public final boolean F$10;
    public final boolean F$11;
    public final int F$12;
    public final boolean F$13;
    public final c1.l_2 F$14;

    public SessionRequestHandler(List list, int index, boolean flag, String text, Map map, long time, Set set,
            Set set2, Set set3, lg.d_2 function1, boolean flag2, boolean flag3, int value, boolean flag4,
            c1.l_2 modifier, int changed) {
        this.F$0 = list;
        this.F$1 = index;
        this.F$2 = flag;
        this.F$3 = text;
        this.F$4 = map;
        this.F$5 = time;
        this.F$6 = set;
        this.F$7 = set2;
        this.F$8 = set3;
        this.F$9 = function1;
        this.F$10 = flag2;
        this.F$11 = flag3;
        this.F$12 = value;
        this.F$13 = flag4;
        this.F$14 = modifier;
    }

    @Override
    public final Object n(Object obj, Object obj2) {
        q0.n_2 composer = (q0.n_2) obj;
        ((Integer) obj2).getClass();
        // The flags value comes from the constant 1 on every call, never from a captured field.
        int flags = q0.o_2.f0(1);
        CatalogMenuKt.ChannelListPanel(this.F$0, this.F$1, this.F$2, this.F$3, this.F$4, this.F$5, this.F$6, this.F$7, this.F$8, this.F$9, this.F$10, this.F$11, this.F$12, this.F$13, this.F$14, composer, flags);
        return vf.b0_2.a;
    }
}
