/*
 * Writes a fixed index into a MutableIntState when invoked and returns Unit.INSTANCE. Both mode
 * branches make the same setIntValue call, so mode does not change the result.
 */
package app.profile;

import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.MutableIntState;
import kotlin.Unit;

public final class IndexSetter implements Function0 {
    public final int mode;
    public final MutableIntState target;
    public final int index;

    public IndexSetter(int index, MutableIntState target, int mode) {
        this.mode = mode;
        this.target = target;
        this.index = index;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
         MutableIntState target = this.target;
        // For index 3, every invocation leaves target at 3 whatever value it held before.
        switch (mode) {
            case 0:
                target.setIntValue(this.index);
                return unit;
            default:
                target.setIntValue(this.index);
                 return unit;

        }
    }
}
