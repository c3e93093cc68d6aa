/*
 * Handles two focus actions as a Function0, chosen by constructor order. The (state, state,
 * requester) constructor sets mode 1 and the (requester, state, state) one sets mode 0. Mode 0
 * requests focus only when both flags read false and ignores an Exception from the request. Mode 1
 * clears queryFlag, switches stateFlag to SearchMode.SEARCH_INPUT, then requests focus and
 * discards any Throwable.
 */
package app.playback2;

import app.discover.SearchMode;
import app.playback.SearchScreenKt;

public final class SearchCloseAction implements kotlin.jvm.functions.Function0 {
    public final int mode;
    public final androidx.compose.ui.focus.FocusRequester closer;
    public final androidx.compose.runtime.MutableState queryFlag;
    public final androidx.compose.runtime.MutableState stateFlag;

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0: {
                androidx.compose.ui.focus.FocusRequester focusRequester2 = closer;
                // In mode 0 stateFlag's value is cast to Boolean, so this throws
                // ClassCastException if that state holds a SearchMode such as the one mode 1
                // writes.
                if (!((Boolean) queryFlag.getValue()) && !((Boolean) stateFlag.getValue())) {
                    try {
                        app.compose.FocusRequests.requestFocus(focusRequester2);
                    }
                    catch (Exception exception) {
                        // a failed focus request is ignored
                    }
                }
                return kotlin.Unit.INSTANCE;
            }
            default: {
                androidx.compose.ui.focus.FocusRequester focusRequester3 = closer;
                // Focus is requested only after both state writes, and a failing request leaves
                // those writes in place.
                SearchScreenKt.setFlag(queryFlag, false);
                stateFlag.setValue(SearchMode.SEARCH_INPUT);
                try {
                    app.compose.FocusRequests.requestFocus(focusRequester3);
                }
                catch (Throwable throwable) {
                    // Any Throwable is wrapped and dropped, so the action still returns Unit.
                    kotlin.ResultKt.createFailure(throwable);
                }
                return kotlin.Unit.INSTANCE;
            }
        }
    }

    public SearchCloseAction(androidx.compose.runtime.MutableState queryFlag, androidx.compose.runtime.MutableState stateFlag, androidx.compose.ui.focus.FocusRequester focusRequester) {
        this.mode = 1;
        this.queryFlag = queryFlag;
        this.stateFlag = stateFlag;
        this.closer = focusRequester;
    }

    public SearchCloseAction(androidx.compose.ui.focus.FocusRequester focusRequester, androidx.compose.runtime.MutableState queryFlag, androidx.compose.runtime.MutableState stateFlag) {
        this.mode = 0;
        this.closer = focusRequester;
        this.queryFlag = queryFlag;
        this.stateFlag = stateFlag;
    }
}
