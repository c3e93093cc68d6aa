/*
 * Process-wide holder for one optional status message, kept in a mutable flow that starts at null
 * and is also exposed as a read-only StateFlow. setStatusMessage stores null for blank text, so
 * subscribers see either real text or no message.
 */
package app.livetv;

import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;

public abstract class StatusMessageHolder {
    public static final MutableStateFlow statusMessageState = StateFlowKt.MutableStateFlow(null);
    public static final StateFlow statusMessageFlow = kotlinx.coroutines.flow.FlowKt.asStateFlow(StatusMessageHolder.statusMessageState);

    public static void setStatusMessage(String message) {
        if (message != null && kotlin.text.StringsKt.isBlank(message)) {
            message = null;
        }
        statusMessageState.setValue(message);
    }
}
