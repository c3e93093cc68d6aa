package app.livetv;

import app.coroutine.flow.FlowUtils;
import kotlinx.coroutines.flow.MutableStateFlow;
import app.coroutine.flow.ReadonlyStateFlow;

public abstract class StatusMessageHolder {
    public static final MutableStateFlow statusMessageState = FlowUtils.createStateFlow(null);
    public static final ReadonlyStateFlow statusMessageFlow = new ReadonlyStateFlow(StatusMessageHolder.statusMessageState);

    /**
     * Blank text is stored as null, so collectors need only a null check to hide the message.
     */
    public static void setStatusMessage(String message) {
        if (message != null && kotlin.text.StringsKt.isBlank(message)) {
            message = null;
        }
        statusMessageState.setValue(message);
    }
}
