/*
 * Lets one class serve as nine different composable callbacks: kind picks which UI function n
 * calls, and the captured fields become its arguments. Each branch casts obj to q0.n_2 and obj2 to
 * Integer, then hands the fields over in the order that function takes. The three constructors
 * fill the same fields from different argument orders, so the constructor used must match what the
 * chosen kind reads back out.
 */
package app.details;

import app.cards.CardModel;
import app.cards.CardViewsKt;
import app.entries.EntryModel;
import app.entries.EntryState;
import app.overlays.OverlayScreensKt;
import app.overlays.OverlayState;
import app.panels.PanelViewsKt;
import app.rows.RowHeader;
import app.rows.RowModel;
import com.zenvaria.tv.data.model.MediaSummary;

public final class DispatchAction implements lg.f_2 {
    public final int kind;
    public final Object $target;
    public final Object $style;
    public final int $$changed;
    public final Object $callback;
    public final lg.a_2 $visible;

    /**
     * Fixes kind at 8, which n sends to its default branch. That branch is the only one that reads
     * $target as a MediaSummary and $style as a v.z1, and only this constructor stores values of
     * those types there.
     */
    public DispatchAction(MediaSummary mediaSummary, v.z1 style, int changed, lg.f_2 callback, lg.a_2 action, int i) {
        this.kind = 8;
        this.$target = mediaSummary;
        this.$style = style;
        this.$$changed = changed;
        this.$callback = callback;
        this.$visible = action;
    }

    @Override
    public final Object n(Object obj, Object obj2) {
        // Any kind outside 0 to 7, such as 8 or 12, runs the default branch.
        switch (this.kind) {
            case 0: {
                q0.n_2 composer = (q0.n_2) obj;
                ((Integer) obj2).getClass();
                // Cases 0 to 7 pass $$changed with its lowest bit forced on through q0.o_2.f0; for
                // example 6 becomes 7 before that call.
                int f0 = q0.o_2.f0(this.$$changed | 1);
                // Kinds 0 and 6 read three actions from $visible, $style and $callback, which fits
                // the third constructor. Kinds 1 to 5 and 7 read a typed object from $callback,
                // which fits the second.
                PromptRequest request = (PromptRequest) this.$target;
                lg.a_2 action = (lg.a_2) this.$style;
                lg.a_2 action2 = (lg.a_2) this.$callback;
                PromptDialogsKt.PromptDialog(request, this.$visible, action, action2, composer, f0);
                return vf.b0_2.a;
            }
            case 1: {
                q0.n_2 composer = (q0.n_2) obj;
                ((Integer) obj2).getClass();
                int f0 = q0.o_2.f0(this.$$changed | 1);
                lg.a_2 action = this.$visible;
                lg.a_2 action2 = (lg.a_2) this.$style;
                PromptDialogsKt.ChoiceDialog((ChoiceRequest) this.$target, (xf.b_2) this.$callback, action, action2, composer, f0);
                return vf.b0_2.a;
            }
            case 2: {
                q0.n_2 composer = (q0.n_2) obj;
                ((Integer) obj2).intValue();
                int f0 = q0.o_2.f0(this.$$changed | 1);
                // The lifecycle owner and overlay state come from $target and $callback, and the
                // two actions follow as $visible then $style, the same order as in kinds 4, 5 and
                // 7.
                OverlayScreensKt.LifecycleOverlay((androidx.lifecycle.x_2) this.$target, (OverlayState) this.$callback, this.$visible, (lg.a_2) this.$style, composer, f0);
                return vf.b0_2.a;
            }
            case 3: {
                q0.n_2 composer = (q0.n_2) obj;
                ((Integer) obj2).getClass();
                int f0 = q0.o_2.f0(this.$$changed | 1);
                lg.a_2 action = this.$visible;
                lg.a_2 action2 = (lg.a_2) this.$style;
                CardViewsKt.CardView((CardModel) this.$target, (c1.l_2) this.$callback, action, action2, composer, f0);
                return vf.b0_2.a;
            }
            case 4: {
                q0.n_2 composer = (q0.n_2) obj;
                ((Integer) obj2).intValue();
                int f0 = q0.o_2.f0(this.$$changed | 1);
                PanelViewsKt.PanelView((EntryModel) this.$target, (EntryState) this.$callback, this.$visible, (lg.a_2) this.$style, composer, f0);
                return vf.b0_2.a;
            }
            case 5: {
                q0.n_2 composer = (q0.n_2) obj;
                ((Integer) obj2).intValue();
                int f0 = q0.o_2.f0(this.$$changed | 1);
                wf.c_2.h((z.t_2) this.$target, (RowModel) this.$callback, this.$visible, (lg.a_2) this.$style, composer, f0);
                return vf.b0_2.a;
            }
            case 6: {
                q0.n_2 composer = (q0.n_2) obj;
                ((Integer) obj2).intValue();
                int f0 = q0.o_2.f0(this.$$changed | 1);
                wf.c_2.i((RowModel) this.$target, this.$visible, (lg.a_2) this.$style, (lg.a_2) this.$callback, composer, f0);
                return vf.b0_2.a;
            }
            case 7: {
                q0.n_2 composer = (q0.n_2) obj;
                ((Integer) obj2).intValue();
                int f0 = q0.o_2.f0(this.$$changed | 1);
                wf.c_2.a((z.t_2) this.$target, (RowHeader) this.$callback, this.$visible, (lg.a_2) this.$style, composer, f0);
                return vf.b0_2.a;
            }
            default: {
                q0.n_2 composer = (q0.n_2) obj;
                ((Integer) obj2).getClass();
                // Unlike the other branches, $$changed goes to wf.h0_2.b as an ordinary argument,
                // and the final int is built from the constant 1.
                int f0 = q0.o_2.f0(1);
                lg.f_2 callback = (lg.f_2) this.$callback;
                lg.a_2 action = this.$visible;
                wf.h0_2.b((MediaSummary) this.$target, (v.z1) this.$style, this.$$changed, callback, action, composer, f0);
                return vf.b0_2.a;
            }
        }
    }

    /**
     * Fits kinds 1 to 5 and 7: obj2 lands in $callback, and the two actions go to $visible then
     * $style, with kind as the last argument.
     */
    public DispatchAction(Object obj, Object obj2, lg.a_2 action, lg.a_2 action2, int i, int i2) {
        this.kind = i2;
        this.$target = obj;
        this.$callback = obj2;
        this.$visible = action;
        this.$style = action2;
        this.$$changed = i;
    }

    /**
     * Fits kinds 0 and 6, which read all three of $visible, $style and $callback as actions; kind
     * is the last argument.
     */
    public DispatchAction(Object obj, lg.a_2 action, lg.a_2 action2, lg.a_2 action3, int i, int i2) {
        this.kind = i2;
        this.$target = obj;
        this.$visible = action;
        this.$style = action2;
        this.$callback = action3;
        this.$$changed = i;
    }
}
