package app.playback2;

import java.util.List;

/**
 * Four behaviours selected by phase. The three-argument constructor always uses phase 3.
 */
public final class CursorAction implements lg.a_2 {

    public CursorAction(int index, List items, lg.d_2 step) {
        this.index = index;
        this.items = items;
        this.step = step;
        this.phase = 3;
    }

    public CursorAction(int index, vf.e_2 step, Object items, int phase) {
        this.phase = phase;
        this.index = index;
        this.step = step;
        this.items = items;
    }

    public final vf.e_2 step;
    public final int index;
    public final Object items;
    public final int phase;

    @Override
    public final Object d() {
        switch (this.phase) {
            case 0: {
                // Phase 0 writes the index to the state held in items before calling step with it.
                q0.y0_2 indexState = (q0.y0_2) this.items;
                indexState.i(this.index);
                ((lg.d_2) this.step).b(Integer.valueOf(this.index));
                return vf.b0_2.a;
            }

            case 1: {
                // Phase 1 runs step when index is above 1, and otherwise runs items.
                lg.a_2 action = this.index > 1 ? (lg.a_2) this.step : (lg.a_2) this.items;
                action.d();
                return vf.b0_2.a;
            }

            case 2: {
                int current = this.index;
                boolean handled = false;
                // Phase 2 asks step to move to index - 1. At index 0 or below it defers to the
                // items action instead.
                if (current > 0) {
                    handled = ((Boolean) ((lg.d_2) this.step).b(Integer.valueOf(current - 1))).booleanValue();
                } else if (((Boolean) ((lg.a_2) this.items).d()).booleanValue()) {
                    handled = true;
                }
                return handled;
            }

            default: {
                int current = this.index;
                boolean handled = false;
                // Any other phase moves to index + 1 only within this range. Outside it, step is
                // not called and false is returned.
                if (current >= 0 && current < wf.p_2.h((List) this.items)) {
                    handled = ((Boolean) ((lg.d_2) this.step).b(Integer.valueOf(current + 1))).booleanValue();
                }
                return handled;
            }
        }
    }
}
