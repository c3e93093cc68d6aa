/*
 * When invoked, replaces the view model's filter with a PredicateLambda built from the stored
 * argument. Kind 0 uses code 5 and any other kind uses code 4; the call then returns unit.
 */
package app.discover;

import com.zenvaria.tv.data.repository.PredicateLambda;
import lg.a_2;
import vf.b0_2;

// Function0 specialised as a panel-level user action callback
public final class PanelActionCallback implements a_2 {
    public PanelActionCallback(CatalogViewModel panel, Integer argument, int switched) {
        this.kind = switched;
        this.panel = panel;
        this.argument = argument;
    }

    @Override
    public final Object d() {
        switch (this.kind) {
            case 0:
                panel.updateFilter(new PredicateLambda(5, argument));
                return b0_2.a;
            // Every kind other than 0 arrives here, not only 1.
            default:
                panel.updateFilter(new PredicateLambda(4, argument));
                return b0_2.a;
        }
    }

    public final int kind;
    public final CatalogViewModel panel;
    public final Integer argument;
}
