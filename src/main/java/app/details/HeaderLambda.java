/*
 * Stores the arguments of one DetailsScreenKt.showContentAdvisory call and replays them when
 * invoked with a composer and an Integer.
 */
package app.details;

import app.ui.details.DetailsScreenKt;
import java.util.List;
import lg.Function0;
import lg.Function2;
import vf.Unit;

public final class HeaderLambda implements Function2 {
    public final int kind;
    public final String title;
    public final String subtitle;
    public final List items;
    public final boolean expanded;
    public final Function0 onDismiss;

    public HeaderLambda(String title, String subtitle, List items, boolean expanded, Function0 onDismiss, int index, int kind) {
        this.kind = kind;
        this.title = title;
        this.subtitle = subtitle;
        this.items = items;
        this.expanded = expanded;
        this.onDismiss = onDismiss;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        q0.n_2 composer = (q0.n_2) p0;
        ((Integer) p1).getClass();
        // The second argument is cast only to check that it is an Integer. The flag comes from
        // q0.o_2.f0(1), a fixed input, not from any stored field.
        int changed = q0.o_2.f0(1);
        List items = this.items;
        boolean expanded = this.expanded;
        Function0 onDismiss = this.onDismiss;
        DetailsScreenKt.showContentAdvisory(this.title, this.subtitle, items, expanded, onDismiss, composer, changed);
        return Unit.INSTANCE;
    }
}
