/*
 * Holds process-wide flows. rangeState is a shared flow with no replay and a buffer of four, whose
 * emitters suspend when the buffer is full, and rangeFlow is its read-only view. activeState is a
 * state flow that starts at false, with activeFlow as its read-only view.
 */
package app.sync3;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public abstract class SyncConstants {
    final public static MutableSharedFlow rangeState;
    final public static SharedFlow rangeFlow;
    final public static MutableStateFlow activeState;
    final public static StateFlow activeFlow;
    static {
        // With no replay, a collector that subscribes late misses any value emitted before it
        // started.
        rangeState = SharedFlowKt.MutableSharedFlow(0, 4, BufferOverflow.SUSPEND);
        rangeFlow = FlowKt.asSharedFlow(rangeState);
        activeState = StateFlowKt.MutableStateFlow(Boolean.FALSE);
        activeFlow = FlowKt.asStateFlow(activeState);
    }
}
