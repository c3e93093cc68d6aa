/*
 * Invoking it builds a fresh copy bound to the given continuation through v and runs z on that
 * copy. The panel and focus state holder are therefore read when the body runs, not when the
 * lambda is created. z passes the sections' item counts and the current focus to
 * FilterUtils.moveFocus and stores the answer.
 */
package app.discover;

import androidx.leanback.transition.c_2;
import app.coroutine.context.d_2;
import bg.a_2;
import cg.i_2;
import lg.f_2;
import q0.u0_2;
import vf.b0_2;
import java.util.ArrayList;

// Coroutine body that re-normalizes the panel focus against the panel's
// current sections; without a panel it does nothing.
public final class PanelFocusUpdateLambda extends i_2 implements f_2 {
    public final FilterPanelSpec panel;
    public final u0_2 focusStateRef;

    public PanelFocusUpdateLambda(FilterPanelSpec config3, u0_2 config2, d_2 configContinuation) {
        super(2, configContinuation);
        this.panel = config3;
        this.focusStateRef = config2;
    }

    @Override
    public final Object n(Object obj, Object obj2) {
        // The second argument is the continuation; v ignores the first and copies only the panel
        // and state holder.
        return ((PanelFocusUpdateLambda) v((d_2) obj2, obj)).z(b0_2.a);
    }

    @Override
    public final d_2 v(d_2 cont, Object obj) {
        return new PanelFocusUpdateLambda(this.panel, this.focusStateRef, cont);
    }

    @Override
    public final Object z(Object result) {
        a_2 coroutineSingletons = a_2.COROUTINE_SUSPENDED;
        c_2.J(result);
        b0_2 unit = b0_2.a;
        FilterPanelSpec config3 = this.panel;
        if (config3 == null) return unit;
        ArrayList counts = config3.toSectionItems();
        u0_2 ref = this.focusStateRef;
        PanelFocus currentFocus = (PanelFocus) ref.getValue();
        PanelFocus normalized = FilterUtils.moveFocus(currentFocus, counts);
        // A null from moveFocus leaves the stored focus as it was, so the holder is written only
        // when a new position comes back.
        if (normalized == null) return unit;

        ref.setValue(normalized);
        return unit;
    }
}
