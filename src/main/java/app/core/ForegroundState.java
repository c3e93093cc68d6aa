/*
 * Publishes whether the app is in the foreground as a state flow, and counts
 * foreground-to-background transitions in a second flow; each flow is also exposed through a
 * read-only view. Updates use compare-and-set loops, so concurrent callers neither lose an update
 * nor miss a transition.
 */
package app.core;

import app.flow.FlowUtils;
import kotlinx.coroutines.flow.MutableStateFlow;
import app.flow.StateFlowView;

public abstract class ForegroundState {
    public static final MutableStateFlow foregroundCountFlow;
    public static final StateFlowView foregroundCountProvider;
    public static final MutableStateFlow foregroundFlow;
    public static final StateFlowView foregroundFlowProvider;

    static {
        foregroundFlow = FlowUtils.createStateFlow(Boolean.FALSE);
        foregroundFlowProvider = new StateFlowView(foregroundFlow);
        foregroundCountFlow = FlowUtils.createStateFlow(0);
        foregroundCountProvider = new StateFlowView(foregroundCountFlow);
    }

    public static void updateForegroundState(boolean foreground) {
        MutableStateFlow stateFlow;
        Object value;
        // The swap and the read of the old value form one atomic step, so only one caller sees a
        // given true-to-false change.
        do {
            stateFlow = foregroundFlow;
            value = stateFlow.getValue();
            // Throws NullPointerException if the flow ever held null, before the cast below.
            value.getClass();
        } while (!stateFlow.compareAndSet(value, Boolean.valueOf(foreground)));
        // Count each transition from foreground to background
        if (((Boolean) value).booleanValue() && !foreground) {
            MutableStateFlow countFlow;
            Object count;
            do {
                countFlow = foregroundCountFlow;
                count = countFlow.getValue();
            } while (!countFlow.compareAndSet(count, Integer.valueOf(((Number) count).intValue() + 1)));
        }
    }
}
