/*
 * Checks a neighbour of $offset through $isChapterAtIndex. Kind 0 tests index offset-1, and any
 * other kind tests offset+1. Each check pairs the index with the placement's totalPrograms, so
 * offset 5 checks index 4 or index 6.
 */
package app.livetv;

import app.functions.Action;
import app.functions.Function2;

public final class OffsetPredicate implements Action {
    public final int kind;
    public final Function2 $isChapterAtIndex;
    public final int $offset;
    public final ProgramPlacement this$0;

    public OffsetPredicate(Function2 function2, int i, ProgramPlacement programPlacement, int i2) {
        this.kind = i2;
        this.$isChapterAtIndex = function2;
        this.$offset = i;
        this.this$0 = programPlacement;
    }

    @Override // app.functions.Action
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                Function2 function2 = this.$isChapterAtIndex;
                int i = this.$offset;
                // totalPrograms is read when invoke runs rather than captured, so later changes to
                // the placement are seen.
                return (Boolean) function2.invoke(Integer.valueOf(i - 1), this.this$0.totalPrograms);
            default:
                Function2 function22 = this.$isChapterAtIndex;
                int i2 = this.$offset;
                return (Boolean) function22.invoke(Integer.valueOf(i2 + 1), this.this$0.totalPrograms);
        }
    }
}
