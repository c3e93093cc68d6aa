/*
 * Collects interactions and, for each TriggerInteraction, sets the flag state to true and then
 * calls onSet; every other interaction is ignored. Both mode branches behave the same.
 */
package app.details;

import app.core.Unit;
import app.coroutine.context.Continuation;
import app.coroutines.flow.FlowCollector;
import app.interaction.Interaction;
import app.interaction.TriggerInteraction;
import app.jvm.functions.Function0;
import app.runtime.MutableState;

public final class VisibilityFlagCollector implements FlowCollector {
    public final int mode;
    public final MutableState flag;
    public final Function0 onSet;

    /**
     * Parameters arrive as onSet before flag, the reverse of the field order.
     */
    public VisibilityFlagCollector(int mode, Function0 onSet, MutableState flag) {
        this.mode = mode;
        this.flag = flag;
        this.onSet = onSet;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        switch (mode) {
            case 0:
                if (((Interaction) value) instanceof TriggerInteraction) {
                    Boolean flagValue = Boolean.TRUE;
                    // The flag is already true when onSet runs, and nothing here sets it back to
                    // false.
                    flag.setValue(flagValue);
                    onSet.invoke();
                }
                // Returns Unit directly; collection never suspends here.
                return Unit.INSTANCE;
            default:
                if (((Interaction) value) instanceof TriggerInteraction) {
                    Boolean flagValue = Boolean.TRUE;
                    flag.setValue(flagValue);
                    onSet.invoke();
                }
                return Unit.INSTANCE;
        }
    }
}
