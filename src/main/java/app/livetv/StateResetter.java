/*
 * Resets three pieces of observable state in one call: $tabs to null, $value to 0 and index to 0.
 * classId selects a switch branch, but both branches make the same three writes in the same order,
 * so the id has no effect on the result.
 */
package app.livetv;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableLongState;
import androidx.compose.runtime.MutableState;

public final class StateResetter implements Function0 {
    public final int classId;
    public final MutableState $tabs;
    public final MutableLongState $value;
    public final MutableIntState index;

    public StateResetter(MutableState tabs, MutableLongState value, MutableIntState index, int classId) {
        this.classId = classId;
        this.$tabs = tabs;
        this.$value = value;
        this.index = index;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.classId) {
            case 0:
                this.$tabs.setValue(null);
                this.$value.setLongValue(0L);
                this.index.setIntValue(0);
                // Returns Unit once all three writes are done.
                return Unit.INSTANCE;
            default:
                this.$tabs.setValue(null);
                this.$value.setLongValue(0L);
                this.index.setIntValue(0);
                return Unit.INSTANCE;
        }
    }
}
