/*
 * No-argument callback whose behaviour depends on phase. Phase 0 stores index into a
 * MutableIntState and reports it to step. Phase 1 runs one of two actions depending on index.
 * Phase 2 asks step to move to index - 1 and otherwise falls back to items. Any other phase,
 * including the 3 set by the list constructor, asks step to move to index + 1.
 */
package app.playback2;

import java.util.List;

public final class CursorAction implements kotlin.jvm.functions.Function0 {

    public CursorAction(int index, List items, kotlin.jvm.functions.Function1 step) {
        this.index = index;
        this.items = items;
        this.step = step;
        this.phase = 3;
    }

    public CursorAction(int index, kotlin.Function step, Object items, int phase) {
        this.phase = phase;
        this.index = index;
        this.step = step;
        this.items = items;
    }

    public final kotlin.Function step;
    public final int index;
    public final Object items;
    public final int phase;

    @Override
    public final Object invoke() {
        switch (this.phase) {
            case 0: {
                androidx.compose.runtime.MutableIntState indexState = (androidx.compose.runtime.MutableIntState) this.items;
                indexState.setIntValue(this.index);
                ((kotlin.jvm.functions.Function1) this.step).invoke(Integer.valueOf(this.index));
                return kotlin.Unit.INSTANCE;
            }

            case 1: {
                // An index above 1 runs step, so an index of 0 or 1 runs items instead. In this
                // phase both fields must hold a Function0.
                kotlin.jvm.functions.Function0 action = this.index > 1 ? (kotlin.jvm.functions.Function0) this.step : (kotlin.jvm.functions.Function0) this.items;
                action.invoke();
                return kotlin.Unit.INSTANCE;
            }

            case 2: {
                int current = this.index;
                boolean handled = false;
                // An index of 0 or below skips step, and the Boolean returned by the fallback
                // items becomes the result.
                if (current > 0) {
                    handled = ((Boolean) ((kotlin.jvm.functions.Function1) this.step).invoke(Integer.valueOf(current - 1))).booleanValue();
                } else if (((Boolean) ((kotlin.jvm.functions.Function0) this.items).invoke()).booleanValue()) {
                    handled = true;
                }
                return handled;
            }

            default: {
                int current = this.index;
                boolean handled = false;
                // With 4 items getLastIndex is 3, so indexes 0 to 2 step forward and index 3
                // returns false. An empty list gives -1 and never steps.
                if (current >= 0 && current < kotlin.collections.CollectionsKt.getLastIndex((List) this.items)) {
                    handled = ((Boolean) ((kotlin.jvm.functions.Function1) this.step).invoke(Integer.valueOf(current + 1))).booleanValue();
                }
                return handled;
            }
        }
    }
}
